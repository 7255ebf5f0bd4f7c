/*
 * Keeps high scores and game settings in MIDP record stores. Each score store holds a score record
 * (a boolean flag, then an int) and a name record (a boolean flag, then a UTF string). loadScores
 * copies these into the game's playerNames and playerScores, using defaults when a store is empty,
 * and saveScore replaces both records. Settings are one text record, "soundOff:hintsLeft", at
 * record ID 1 of a separate store: initSettings creates it, saveSettings overwrites it and
 * loadSettings parses it into the game. loadScores must run before saveScore, and initSettings
 * before saveSettings, because the later calls do not create what they need.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameRecordStore {
    SnakesCanvas game;
    /**
     * Static and rebuilt by each constructor call. With one name, 0 is the only index that
     * saveScore's pos can take.
     */
    static String[] storeNames = null;
    RecordStore store = null;

    /**
     * Last name and score read by loadScores, reset to "***" and 0 before each store is read.
     */
    String playerName = "";
    int score;

    byte[] scoreRecord;
    byte[] playerNameRecord;

    /**
     * A new store hands out record IDs from 1, and saveScore adds the score record before the name
     * record, so these values match what saveScore writes.
     */
    int playerNameRecordId = 2;
    int scoreRecordId = 1;

    static String tempText = "";
    static int tempCounter = 0;
    static int tempCount = 0;
    // Defaults used when a score store is still empty
    static String[] defaultPlayerNames = {"P-1","P-2"};
    static int [] defaultScores = {640, 450};


    String settingsStoreName = "SnakenLadders_Setting";
    RecordStore settingsStore;
    byte[] settingsRecord;
    byte[] settingsData;

    public GameRecordStore(SnakesCanvas game) {
       this.game = game;

        // Each store name is the prefix followed by its index, so the single store here is
        // "SnakenLadders0".
        storeNames = new String[1];
        for (int i=0 ; i<storeNames.length ; i++) {
            storeNames[i] = "SnakenLadders" + i;
        }
    }

    /**
     * Deletes every score store and ignores failures such as a store that does not exist.
     * loadScores then recreates each store empty and puts the defaults back into the game.
     */
    public void resetScores() {
        for (int i=0 ; i<storeNames.length ; i++) {
            try {
                RecordStore.deleteRecordStore(storeNames[i]);
            } catch(Exception e) {}
        }
        loadScores();
    }

    public void loadScores() {
        ByteArrayInputStream bais;
        DataInputStream dis;
        try {
            for (int i=0 ; i<storeNames.length ; i++) {
                playerName = "***";
                score = 0;

                // Create is true, so on first run an empty store is made and the branch below
                // treats it as having no saved scores.
                store = RecordStore.openRecordStore(storeNames[i], true );

                int numRecords = store.getNumRecords();

                System.out.println("No of Records "+numRecords );
                // An empty store gives the game its defaults; the inner loop fills only entry 0,
                // e.g. "P-1" with 640.
                if ( numRecords <= 0 ) {

                        for( int j = 0; j < 1; j++ ) {
                            game.playerNames[ j ] = defaultPlayerNames[ j ];
                            game.playerScores[ j ] = defaultScores[ j ];
                        }
                    store.closeRecordStore();
                } else {
                    // Read the score record
                    scoreRecord = store.getRecord(scoreRecordId);
                    bais = new ByteArrayInputStream( scoreRecord);
                    dis = new DataInputStream(bais);
                    // Skips the true flag that saveScore writes ahead of each value.
                    dis.readBoolean( );
                    score = dis.readInt( );


                    playerNameRecord = store.getRecord(playerNameRecordId);
                    bais = new ByteArrayInputStream( playerNameRecord);
                    dis = new DataInputStream(bais);
                    dis.readBoolean();
                    playerName = dis.readUTF();

                    store.closeRecordStore();

                    // Entry i of the game arrays corresponds to store i.
                    game.playerNames[ i ] = playerName;
                    game.playerScores[ i ] = score;
                }
            }

        } catch( RecordStoreException ex ) {
        } catch (IOException ex) {
        }
    }

    /**
     * Encodes name and earned in the formats that loadScores reads, each behind a true flag, and
     * makes them the only two records of store pos.
     */
    public void saveScore( int index, int earned, int pos,  String name ) {
        System.out.println("New Socre "+earned );
        try {
            // Create is false, so if loadScores has not yet made this store,
            // RecordStoreNotFoundException is thrown and nothing is saved.
            store = RecordStore.openRecordStore(storeNames[pos ], false );

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            DataOutputStream dos1 = new DataOutputStream(baos1);

            try {

                dos.writeBoolean( true );
                dos.writeUTF( name );
                playerNameRecord = baos.toByteArray();

                dos1.writeBoolean( true );
                dos1.writeInt( earned );
                scoreRecord = baos1.toByteArray();

                if ( store.getNumRecords() == 0 ) {
                    scoreRecordId = store.addRecord( scoreRecord, 0, scoreRecord.length );
                    playerNameRecordId = store.addRecord( playerNameRecord, 0, playerNameRecord.length );
                } else {
                    // A store that already has records is deleted and recreated, so the new
                    // records again get IDs 1 and 2. Adding to the old store after an earlier save
                    // would give IDs 3 and 4, which loadScores does not read.
                    store.closeRecordStore();
                    RecordStore.deleteRecordStore(storeNames[pos]);
                    store = RecordStore.openRecordStore(storeNames[pos], true );
                    scoreRecordId = store.addRecord( scoreRecord, 0, scoreRecord.length );
                    playerNameRecordId = store.addRecord( playerNameRecord, 0, playerNameRecord.length );
                }

                store.closeRecordStore();
            } catch( IOException ex ) {
            }

        } catch ( RecordStoreNotFoundException ex ) {

        } catch ( RecordStoreException ex ) {

        }
    }








    /**
     * Adds the default as record 1 only when the store is empty, so existing settings are kept.
     */
    public void initSettings() {
        try {
            settingsStore = RecordStore.openRecordStore(settingsStoreName, true );
            int numRecords = settingsStore.getNumRecords();

            if ( numRecords == 0 ) {
                // Format is "soundOff:hintsLeft". Here that is sound flag 0 and hintsLeft 3.
                settingsRecord = "0:3".getBytes();
                settingsStore.addRecord(settingsRecord, 0, settingsRecord.length);
            }
            settingsStore.closeRecordStore();
        } catch( Exception e ) {
        }
    }

    public void saveSettings() {
        try {
            settingsStore = RecordStore.openRecordStore(settingsStoreName, true );

            // For example, soundOff 1 and hintsLeft 2 give the text "1:2".
            settingsRecord = (game.soundOff+":"+game.hintsLeft).getBytes();
            // setRecord replaces record 1 in place, so initSettings must already have added it;
            // otherwise the exception is swallowed and nothing is saved.
            settingsStore.setRecord(1,settingsRecord, 0, settingsRecord.length);
            settingsStore.closeRecordStore();

        } catch( Exception e ) {
        }
    }

    public void loadSettings() {
        try {
            settingsStore = RecordStore.openRecordStore(settingsStoreName, true );
            settingsData = settingsStore.getRecord(1);

            String s = new String(settingsData);

            // Reads the characters at index 0 and 2. Each value must therefore be a single digit,
            // e.g. "1:3" gives soundOff 1, hintsLeft 3.
            int sound = Integer.parseInt(s.substring(0,1));
            int hints = Integer.parseInt(""+s.charAt(2));

            // These fields are set only after both parses succeed, so a missing record or
            // malformed text leaves the game's settings unchanged.
            game.soundOff = sound;
            game.hintsLeft = hints;
            settingsStore.closeRecordStore();
        } catch( Exception e ) {
        }
    }
}
