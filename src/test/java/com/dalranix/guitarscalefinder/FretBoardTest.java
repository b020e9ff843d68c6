/*
 * Robolectric tests that launch FretBoard through the package's launcher intent and drive it the
 * way a user would, by clicking fret toggle buttons and labelled buttons. Each test builds a fresh
 * activity with start(). It then uses tap to click frets by index into board.buttons and press to
 * click the one view whose text matches a label. Assertions read the activity's notesView and
 * keyView text, its spinners, and each fret's checked state, alpha and clickability.
 */
package com.dalranix.guitarscalefinder;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FretBoardTest {

    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalranix.guitarscalefinder");
    }

    private static FretBoard start() {
        return Robolectric.buildActivity(FretBoard.class, launcherIntent()).setup().get();
    }

    private static void press(FretBoard board, String label) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches view text, so exactly one match is required; otherwise the click
        // could hit the wrong view or none, and the label becomes the failure message.
        board.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    private static void tap(FretBoard board, int... frets) {
        for (int fret : frets) {
            // A ToggleButton click flips its checked state and fires the activity's listeners,
            // just as a real tap does.
            board.buttons[fret].performClick();
        }
    }

    @Test
    public void launcherStartsTheBoardWithEveryFretBound() {
        // Checks that the launcher resolves to FretBoard, so start() exercises the real entry
        // screen.
        assertEquals(FretBoard.class.getName(), launcherIntent().getComponent().getClassName());
        FretBoard board = start();
        for (ToggleButton fret : board.buttons) {
            assertNotNull(fret);
        }
        // For all 72 frets, getNote must return the same note that the button shows when checked.
        for (int i = 0; i < 72; i++) {
            assertEquals("toggleButton" + i, board.buttons[i].getTextOn(), board.getNote(board.buttons[i]));
        }
    }

    @Test
    public void tappedNotesAreListedOnceInBoardOrder() {
        FretBoard board = start();
        tap(board, 67, 13, 4, 8, 0);
        assertEquals("F, A, C#, C", board.notesView.getText().toString());
        // Tapping fret 0 again unchecks it, so its note leaves the list while the other notes keep
        // their order.
        tap(board, 0);
        assertEquals("A, C#, C", board.notesView.getText().toString());
    }

    @Test
    public void findKeyNamesTheKeysHoldingEveryTappedNote() {
        FretBoard board = start();
        press(board, "Find Key");
        // With no frets tapped, Find Key reports that no key was found.
        assertEquals("No key found!", board.keyView.getText().toString());
        board.spinner.setSelection(0);
        tap(board, 2, 6, 9);
        press(board, "Find Key");
        assertEquals("C,D,G", board.keyView.getText().toString());
    }

    @Test
    public void showScaleLightsOnlyTheScalesNotes() {
        FretBoard board = start();
        board.key.setSelection(3);
        board.scales.setSelection(0);
        press(board, "Show Scale");
        List<String> scale = Arrays.asList("D", "E", "F#", "G", "A", "B", "C#");
        assertEquals(String.join(", ", scale), board.notesView.getText().toString());
        for (ToggleButton fret : board.buttons) {
            boolean inScale = scale.contains(fret.getTextOn().toString());
            assertEquals(inScale, fret.isChecked());
            // Notes in the scale are lit and fully opaque, other notes are hidden, and no fret
            // accepts clicks while a scale is shown.
            assertEquals(inScale ? 1f : 0f, fret.getAlpha(), 0f);
            assertFalse(fret.isClickable());
        }
    }

    @Test
    public void clearResetsTheBoard() {
        FretBoard board = start();
        // This first puts the board into the locked, shown-scale state, so the test checks that
        // Clear undoes it.
        press(board, "Show Scale");
        press(board, "Find Key");
        press(board, "Clear");
        for (ToggleButton fret : board.buttons) {
            assertFalse(fret.isChecked());
            assertEquals(1f, fret.getAlpha(), 0f);
            assertTrue(fret.isClickable());
        }
        assertEquals("", board.notesView.getText().toString());
        assertEquals("", board.keyView.getText().toString());
    }
}
