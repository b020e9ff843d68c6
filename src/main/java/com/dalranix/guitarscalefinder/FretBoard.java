/*
 * Drives a guitar fretboard screen of 150 toggle buttons, each labelled with a note name, in two
 * directions. Tapping buttons lists the checked notes in a text view, and findKey then matches
 * that list against per-key note tables picked by one spinner and writes every matching key to a
 * second text view. showScale goes the other way: it takes a scale and key from two other spinners
 * and passes their notes to displayNotes, which checks the matching buttons, hides the rest and
 * locks the board until clear(View) unlocks it. The notes text view is shared state, and both
 * paths write it as names joined by ", ", the form findKey splits on.
 */
package com.dalranix.guitarscalefinder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.Objects;

/**
 * Activity holding the board; its handlers click, showScale, findKey and clear(View) each take a
 * View, the signature a layout onClick attribute calls.
 */
public class FretBoard extends AppCompatActivity {
    /**
     * Filled in onCreate from views named toggleButton0 through toggleButton149; every loop below
     * dereferences each entry, so the layout must provide all 150.
     */
    ToggleButton[] buttons = new ToggleButton[150];

    TextView notesView;
    TextView keyView;
    /**
     * Set true once displayNotes has marked a scale, and back to false by clear.
     */
    Boolean displaying;

    /**
     * Chooses which note table findKey searches; scales and key instead choose what showScale
     * shows.
     */
    Spinner spinner;
    Spinner scales;
    Spinner key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fret_board);
        displaying = false;

        // Button ids are looked up by name at run time, so the 150 buttons need no hand-written
        // list; getIdentifier gives 0 for a name with no matching id.
        for (int i = 0; i < buttons.length; i++) {
            String buttonID = "toggleButton" + i;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            buttons[i] = findViewById(resID);
        }
        notesView = findViewById(R.id.textView2);
        keyView = findViewById(R.id.textView4);
        spinner = findViewById(R.id.spinner);
        scales = findViewById(R.id.spinner2);
        key = findViewById(R.id.spinner3);
    }

    public void click(View view) {
        // The ToggleButton flips its own state before this handler runs, so rebuilding the list
        // from checked buttons already reflects the tap.
        getNote(view);

        setDisplayNotes();
    }


    // <editor-fold defaultstate="collapsed" description="Show Scale Methods">
    public void showScale(View view) {
        Log.i("LOG ", "showing Scale: " + scales.getSelectedItem());
        // Scale and key names are compared as exact strings, so a spinner entry outside these four
        // scales or the keys A to G matches no branch and leaves the board as it was.
        if (Objects.equals(String.valueOf(scales.getSelectedItem()), "Major")) {
            // The key spinner's text picks a hard-coded note array, which is handed whole to
            // displayNotes.
            switch (key.getSelectedItem().toString()) {
                case "A":
                    String[] AMajor = {"A", "B", "C#", "D", "E", "F#", "G#"};
                    displayNotes(AMajor);
                    break;
                case "B":
                    String[] BMajor = {"B", "C#", "D#", "E", "F#", "G#", "A#"};
                    displayNotes(BMajor);
                    break;
                case "C":
                    String[] CMajor = {"C", "A", "B", "D", "E", "F", "G"};
                    displayNotes(CMajor);
                    break;
                case "D":
                    String[] DMajor = {"D", "E", "F#", "G", "A", "B", "C#"};
                    displayNotes(DMajor);
                    break;
                case "E":
                    String[] EMajor = {"E", "F#", "G#", "A", "B", "C#", "D#"};
                    displayNotes(EMajor);
                    break;
                case "F":
                    String[] FMajor = {"F", "G", "A", "A#", "C", "D", "E"};
                    displayNotes(FMajor);
                    break;
                case "G":
                    String[] GMajor = {"G", "A", "B", "C", "D", "E", "F#"};
                    displayNotes(GMajor);
                    break;
            }
        } else if (Objects.equals(String.valueOf(scales.getSelectedItem()), "Minor")) {
            switch (key.getSelectedItem().toString()) {
                case "A":
                    String[] AMinor = {"A", "D", "E", "F", "G", "A", "B", "C"};
                    displayNotes(AMinor);
                    break;
                case "B":
                    String[] BMinor = {"B", "E", "F#", "G", "A", "B", "C#", "D"};
                    displayNotes(BMinor);
                    break;
                case "C":
                    String[] CMinor = {"C", "D", "D#", "F", "G", "G#", "A#"};
                    displayNotes(CMinor);
                    break;
                case "D":
                    String[] DMinor = {"D", "G", "A", "A#", "C", "D", "E", "F"};
                    displayNotes(DMinor);
                    break;
                case "E":
                    String[] EMinor = {"E", "A", "B", "C", "D", "E", "F#", "G"};
                    displayNotes(EMinor);
                    break;
                case "F":
                    String[] FMinor = {"F", "G", "G#", "A#", "C", "C#", "D#"};
                    displayNotes(FMinor);
                    break;
                case "G":
                    String[] GMinor = {"G", "G", "A", "A#", "C", "D", "D#", "F"};
                    displayNotes(GMinor);
                    break;
            }
        } else if (Objects.equals(String.valueOf(scales.getSelectedItem()), "Major Pentatonic")) {
            switch (key.getSelectedItem().toString()) {
                case "A":
                    String[] AMajorPen = {"A", "B", "C#", "E", "F#"};
                    displayNotes(AMajorPen);
                    break;
                case "B":
                    String[] BMajorPen = {"B", "C#", "D#", "F#", "G#"};
                    displayNotes(BMajorPen);
                    break;
                case "C":
                    String[] CMajorPen = {"C", "D", "E", "G", "A"};
                    displayNotes(CMajorPen);
                    break;
                case "D":
                    String[] DMajorPen = {"D", "E", "F#", "A", "B"};
                    displayNotes(DMajorPen);
                    break;
                case "E":
                    String[] EMajorPen = {"E", "F#", "G#", "B", "C#"};
                    displayNotes(EMajorPen);
                    break;
                case "F":
                    String[] FMajorPen = {"F", "G", "A", "C", "D"};
                    displayNotes(FMajorPen);
                    break;
                case "G":
                    String[] GMajorPen = {"G", "A", "B", "D", "E"};
                    displayNotes(GMajorPen);
                    break;
            }
        } else if (Objects.equals(String.valueOf(scales.getSelectedItem()), "Minor Pentatonic")) {
            switch (key.getSelectedItem().toString()) {
                case "A":
                    String[] AMinorPen = {"A", "C", "D", "E", "G"};
                    displayNotes(AMinorPen);
                    break;
                case "B":
                    String[] BMinorPen = {"B", "D", "E", "F#", "A"};
                    displayNotes(BMinorPen);
                    break;
                case "C":
                    String[] CMinorPen = {"C", "D#", "F", "G", "A#"};
                    displayNotes(CMinorPen);
                    break;
                case "D":
                    String[] DMinorPen = {"D", "F", "G", "A", "C"};
                    displayNotes(DMinorPen);
                    break;
                case "E":
                    String[] EMinorPen = {"E", "G", "A", "B", "D"};
                    displayNotes(EMinorPen);
                    break;
                case "F":
                    String[] FMinorPen = {"F", "G#", "A#", "C", "D#"};
                    displayNotes(FMinorPen);
                    break;
                case "G":
                    String[] GMinorPen = {"G", "A#", "C", "D", "F"};
                    displayNotes(GMinorPen);
                    break;
            }
        }

    }

    // </editor-fold>


    public void displayNotes(String[] notes) {
        Log.i("LOG", "displaying notes: " + Arrays.toString(notes));
        // Order matters: clear unchecks everything and empties both text views, showAll makes
        // buttons hidden by an earlier call visible again, and setUnclickable locks taps so the
        // result cannot be edited until clear(View).
        clear();
        showAll();
        setUnclickable();

        // Arrays.toString gives e.g. "[A, B, C#]"; dropping the brackets leaves "A, B, C#", the
        // same ", " form findKey splits.
        notesView.setText(Arrays.toString(notes).replace("[", "").replace("]", ""));
        displaying = true;
        // Each button whose on-text is in the list is toggled; since clear left all unchecked,
        // toggling checks it, so every fret with a scale note lights.
        for (int i = 0; i < buttons.length; i++) {
            if (contains(notes, buttons[i].getTextOn().toString())) {
                buttons[i].toggle();
            }
        }
        // Unchecked buttons go fully transparent, leaving only the scale visible while they keep
        // their place in the layout.
        eraseUnclicked();
    }

    public String[][] getNotes(String scale) {
        // Each row begins with the label findKey reports, followed by that key's notes; the label
        // is repeated as the first note, which findKey relies on because after a match it resumes
        // scanning from index 1.
        String[][] keys;
        // The table comes from the spinner's current selection, compared as exact text.
        if (Objects.equals(String.valueOf(spinner.getSelectedItem()), "Major")) {
            keys = new String[][]   { {"A", "A", "B", "C#", "D", "E", "F#", "G#"}   ,
                    {"B", "B", "C#", "D#", "E", "F#", "G#", "A#"},
                    {"C",  "C", "A","B", "D", "E", "F", "G" },
                    {"D", "D", "E", "F#", "G", "A", "B", "C#" },
                    {"E", "E", "F#","G#","A", "B", "C#", "D#"} ,
                    {"F", "F", "G", "A","A#", "C", "D", "E"},
                    {"G", "G", "A","B","C", "D", "E", "F#"}     };
        } else if (Objects.equals(String.valueOf(spinner.getSelectedItem()), "Minor")) {
            keys = new String[][]      {{"C", "C", "D", "D#", "F", "G", "G#", "A#"},
                    {"G", "G", "A", "A#",  "C", "D", "D#", "F"},
                    {"D", "D",  "G", "A", "A#",  "C", "D", "E", "F"},
                    {"A", "A", "D", "E" ,"F", "G", "A", "B", "C"},
                    {"E",  "E", "A", "B",  "C", "D","E", "F#", "G"},
                    {"B", "B","E",  "F#", "G","A",  "B", "C#", "D"},
                    {"F", "F", "G", "G#",  "A#", "C", "C#",  "D#"}   };
        } else if (Objects.equals(String.valueOf(spinner.getSelectedItem()), "Major Pentatonic")) {
            keys = new String[][]          { {"A", "A", "B", "C#", "E", "F#"},
                   {"B", "B","C#", "D#", "F#", "G#"}  ,
                    {"C","C", "D", "E", "G", "A"}    ,
                    {"D", "D", "E", "F#", "A", "B"}   ,
                    {"E", "E", "F#", "G#", "B", "C#"} ,
                    {"F", "F","G","A", "C", "D"}      ,
                    {"G", "G", "A", "B", "D", "E"}          };
        } else if (Objects.equals(String.valueOf(spinner.getSelectedItem()), "Minor Pentatonic")) {
            keys = new String[][]   {     { "A", "A","C", "D", "E", "G"}   ,
                    {"B", "B","D", "E", "F#","A"}     ,
                    {"C", "C","D#", "F", "G", "A#"}   ,
                    {"D", "D","F", "G", "A", "C"}     ,
                    {"E","E",  "G", "A", "B", "D"}    ,
                    {"F", "F","G#", "A#", "C","D#"}   ,
                    {"G","G",  "A#", "C", "D", "F"}       };
        } else {
            // An unknown selection yields no rows, so findKey ends with "No key found!".
            keys = new String[0][];
        }
        return keys;
    }

    public void findKey(View view) {
        String scale = spinner.getSelectedItem().toString();
        String[][] keys = getNotes(scale);
        // Reads back the list written by setDisplayNotes or displayNotes, e.g. "C, E", and splits
        // it into {"C", "E"}.
        String notes = (String) notesView.getText();
        String[] lettersArray = notes.split(", ");
        StringBuilder keyString = new StringBuilder();
        boolean keyFound = false;
        // index points at the next entered note still to be found in the current row.
        int index = 0;

        Log.i("NOTES:", "findKey: " + Arrays.toString(lettersArray));
        Log.i("NOTES:", "length: " + lettersArray.length);
        // Each row is tested on its own and matches when every entered note appears in it, found
        // one at a time. With Major and notes "C, E": row C finds C at 0 then E at 6, row F finds
        // C at 5 then E at 7, row G finds C at 4 then E at 6, and rows A, B, D and E lack C, so
        // the result is "C,F,G".
        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < keys[i].length; j++) {
                // Once the last note has matched, the rest of the row is skipped so its label is
                // added only once.
                if (keyFound) {
                    break;
                }
                if (keys[i][j].equals(lettersArray[index]) && index < lettersArray.length - 1) {
                    // On a match that is not the last note, j is set to 0 and the loop's j++ makes
                    // it 1, so the next note is searched from the row's first note; index 0, the
                    // label, is only checked at the row's start.
                    j = 0;
                    index++;
                } else if (keys[i][j].equals(lettersArray[index]) && index == lettersArray.length - 1) {
                    keyFound = true;
                    if (keyString.length() == 0) {
                        keyString.append(keys[i][0]);
                    } else {
                        keyString.append("," + keys[i][0]);

                    }
                }

            }
            // Reset per row so a match or partial progress in one key never carries into the next.
            keyFound = false;
            index = 0;

        }
        // No row matched, including when the notes list is empty (split gives {""}, which no row
        // holds), so a placeholder replaces the blank result.
        if (keyString.toString().equals("")) {
            keyString.append("No key found!");
        }
        keyView.setText(keyString.toString());

    }

    public boolean contains(String[] notes, String note) {
        // Linear, case-sensitive exact comparison over every entry; an empty array gives false and
        // duplicates in notes change nothing.
        boolean found = false;
        for (int i = 0; i < notes.length; i++) {
            if (notes[i].equals(note)) {
                found = true;
            }
        }
        return found;
    }

    public void clear() {
        notesView.setText("");
        keyView.setText("");
        // Only checked buttons are toggled, so afterwards all are unchecked; clickability and
        // transparency are left as they are, which is why clear(View) adds the other resets.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                buttons[i].toggle();
            }
        }

        displaying = false;
        Log.i("LOG", "displayNotes: Buttons Unchecked");
    }

    public void clear(View view) {
        // Undoes displayNotes in full: unchecks and empties text, re-enables taps, then makes
        // every button visible.
        clear();
        setClickable();
        showAll();
    }

    public void setDisplayNotes() {
        // Builds the checked notes in button order, each once, joined by ", "; e.g. checked
        // buttons reading A, C#, A give "A, C#".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < buttons.length; i++) {
            // compare whole note names so "C" is not hidden by an earlier "C#"
            if (buttons[i].isChecked() && !Arrays.asList(s.toString().split(", ")).contains(buttons[i].getTextOn().toString())) {
                if (s.toString().equals("")) {
                    // A checked ToggleButton shows its on-text, so the name appended is the one
                    // the check above compares.
                    s.append(buttons[i].getText().toString());
                } else {
                    s.append(", " + buttons[i].getText());

                }
            }
        }

        // Overwrites the list on each tap, so it mirrors the current checked set.
        notesView.setText(s.toString());
    }

    public void eraseUnclicked() {
        for (int i = 0; i < buttons.length; i++) {
            // Runs after setUnclickable in displayNotes, so the hidden buttons cannot be tapped
            // either.
            if (!buttons[i].isChecked()) {
                buttons[i].setAlpha(0f);
            }
        }
    }

    public void showAll() {
        // Alpha 1 restores buttons hidden by eraseUnclicked; it does not change checked state.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setAlpha(1f);
        }
    }

    public void setUnclickable() {
        // Locks taps while a scale is shown so click cannot alter the displayed pattern.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setClickable(false);
        }
    }

    public void setClickable() {
        // Re-enables taps; only clear(View) calls it in this class.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setClickable(true);
        }
    }

    public String getNote(View view) {
        String letter = "";

        // Maps a fret button's id to its note name through twelve groups of six ids; an id in no
        // group returns the empty string.
        switch (view.getId()) {
            case R.id.toggleButton67:
            case R.id.toggleButton59:
            case R.id.toggleButton4:
            case R.id.toggleButton53:
            case R.id.toggleButton34:
            case R.id.toggleButton28:
                letter = "A";
                break;
            case R.id.toggleButton58:
            case R.id.toggleButton52:
            case R.id.toggleButton33:
            case R.id.toggleButton3:
            case R.id.toggleButton27:
            case R.id.toggleButton21:
                letter = "G#";
                break;
            case R.id.toggleButton69:
            case R.id.toggleButton57:
            case R.id.toggleButton51:
            case R.id.toggleButton26:
            case R.id.toggleButton20:
            case R.id.toggleButton2:
                letter = "G";
                break;
            case R.id.toggleButton71:
            case R.id.toggleButton66:
            case R.id.toggleButton48:
            case R.id.toggleButton41:
            case R.id.toggleButton23:
            case R.id.toggleButton17:
                letter = "E";
                break;
            case R.id.toggleButton68:
            case R.id.toggleButton64:
            case R.id.toggleButton46:
            case R.id.toggleButton39:
            case R.id.toggleButton15:
            case R.id.toggleButton9:
                letter = "D";
                break;
            case R.id.toggleButton63:
            case R.id.toggleButton45:
            case R.id.toggleButton38:
            case R.id.toggleButton32:
            case R.id.toggleButton14:
            case R.id.toggleButton8:
                letter = "C#";
                break;
            case R.id.toggleButton62:
            case R.id.toggleButton44:
            case R.id.toggleButton37:
            case R.id.toggleButton31:
            case R.id.toggleButton13:
            case R.id.toggleButton7:
                letter = "C";
                break;
            case R.id.toggleButton70:
            case R.id.toggleButton61:
            case R.id.toggleButton36:
            case R.id.toggleButton30:
            case R.id.toggleButton12:
            case R.id.toggleButton6:
                letter = "B";
                break;
            case R.id.toggleButton60:
            case R.id.toggleButton54:
            case R.id.toggleButton35:
            case R.id.toggleButton29:
            case R.id.toggleButton11:
            case R.id.toggleButton5:
                letter = "A#";
                break;
            case R.id.toggleButton65:
            case R.id.toggleButton47:
            case R.id.toggleButton40:
            case R.id.toggleButton22:
            case R.id.toggleButton16:
            case R.id.toggleButton10:
                letter = "D#";
                break;
            case R.id.toggleButton0:
            case R.id.toggleButton18:
            case R.id.toggleButton24:
            case R.id.toggleButton42:
            case R.id.toggleButton49:
            case R.id.toggleButton55:
                letter = "F";
                break;
            case R.id.toggleButton1:
            case R.id.toggleButton19:
            case R.id.toggleButton25:
            case R.id.toggleButton43:
            case R.id.toggleButton50:
            case R.id.toggleButton56:
                letter = "F#";
                break;

        }
        return letter;
    }
}
