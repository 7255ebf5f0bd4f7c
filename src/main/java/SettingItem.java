/**
 * Holds a setting's label, current value and option list, and keeps the constructor's label and
 * value as initial copies that setValues leaves unchanged.
 */
class SettingItem  {
    String options[];
    String text, value;
    String initialText, initialValue;
    int selectedIndex;
    int optionIndex;

    SettingItem(String options[], String text, String value) {
        this.options = options;

        this.text = text;
        this.value = value;

        this.initialText = text;
        this.initialValue = value;
    }

    void setValues(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
