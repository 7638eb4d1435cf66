/*
 * Drives the favorites, saved and history dialogs from MainActivity and checks them against
 * LocationDatabase and the map's camera and markers. open and shown run the main looper before
 * reading the latest dialog, because the dialogs are shown from posted tasks. touchRow sends real
 * touch events to a list row, so taps and long presses go through the same handlers as a user's.
 * rows and favoriteRows read a text view from every row for order checks. Every test leaves static
 * state to TestState.reset.
 */
package com.zenderix.fakelocation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.zenderix.fakelocation.MainActivity;
import com.zenderix.fakelocation.MainActivityTest;
import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.TestState;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.map.MapFragment;
import com.zenderix.fakelocation.model.SavedPlace;
import com.zenderix.fakelocation.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedPlacesDialogsTest {
    /**
     * The same singleton the app uses, so rows added here are what the dialogs list.
     */
    private final LocationDatabase db = LocationDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        TestState.reset();
    }

    private static Dialog open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shown();
    }

    private static Dialog shown() {
        // Runs posted tasks first; otherwise getLatestDialog could still return the previous
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A tap, or a long-press, on the row of an adapter position. */
    private static void touchRow(Dialog dialog, int recycler, int position, boolean longPress) {
        RecyclerView list = dialog.findViewById(recycler);
        // The row must already be laid out; findViewHolderForAdapterPosition gives null for a
        // position that is not bound.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // One pixel inside the row's top-left corner lands inside the row itself.
        float x = row.getX() + 1, y = row.getY() + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding for one second passes the long-press timeout, so the long click fires before
            // the finger goes up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event shares the down event's down time, so the two form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handler, which the list posts after the up event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(Dialog dialog, int recycler, int text) {
        RecyclerView list = dialog.findViewById(recycler);
        List<String> rows = new ArrayList<>();
        // Reads every adapter position in order, so the result also checks the listing order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(text)).getText().toString());
        }
        return rows;
    }

    private static List<String> favoriteRows(Dialog dialog, int recycler) {
        return rows(dialog, recycler, R.id.textview_dialog_favorite_name);
    }

    private static void assertCameraAt(String lat, String lng) {
        CameraPosition camera = MapFragment.map.getCameraPosition();
        assertEquals(Double.parseDouble(lat), camera.target.latitude, 0);
        assertEquals(Double.parseDouble(lng), camera.target.longitude, 0);
        // Every camera move from a row goes to zoom 15.
        assertEquals(15, camera.zoom, 0);
    }

    @Test
    public void favoritesMoveTheCameraRenameDeleteAndLeadToPro() {
        db.addFavorite("Home", "1.5", "2.5");
        db.addFavorite("Work", "3.0", "4.0");
        MainActivity main = MainActivityTest.start();
        Dialog list = open(main, R.id.btn_main_favorites);
        assertEquals(List.of("Home", "Work"), favoriteRows(list, R.id.recycler_favorite));
        // With favorites present the empty notice is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ll_nothing_add).getVisibility());
        // Tapping the second row moves the camera to Work and closes the list.
        touchRow(list, R.id.recycler_favorite, 1, false);
        assertCameraAt("3.0", "4.0");
        assertFalse(list.isShowing());

        list = open(main, R.id.btn_main_favorites);
        // A long press closes the list and opens an options dialog; its item 0 renames.
        touchRow(list, R.id.recycler_favorite, 0, true);
        assertFalse(list.isShowing());
        ((AlertDialog) shown()).getListView().performItemClick(null, 0, 0);
        AlertDialog rename = (AlertDialog) shown();
        // The rename dialog's custom frame holds the input as its first child, already filled with
        // the current name.
        EditText input = (EditText) ((ViewGroup) rename.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("Home", input.getText().toString());
        // The spaces around the name are trimmed before saving, so "House" is stored.
        input.setText(" House ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the rename the list is shown again with the new name.
        assertEquals(List.of("House", "Work"), favoriteRows(shown(), R.id.recycler_favorite));
        assertEquals("House", db.getFavorites().get(0).getName());

        touchRow(ShadowDialog.getLatestDialog(), R.id.recycler_favorite, 1, true);
        ((AlertDialog) shown()).getListView().performItemClick(null, 1, 1);
        assertEquals(List.of("House"), favoriteRows(shown(), R.id.recycler_favorite));
        assertEquals(List.of("1"), new ArrayList<>(MapFragment.markers.keySet()));

        touchRow(ShadowDialog.getLatestDialog(), R.id.recycler_favorite, 0, true);
        ((AlertDialog) shown()).getListView().performItemClick(null, 2, 2);
        // Option 2 on the remaining row leaves the list as it was.
        assertEquals(List.of("House"), favoriteRows(shown(), R.id.recycler_favorite));

        // The import and share buttons are paired by index with the message their get-pro dialog
        // must show.
        int[] proButtons = {R.id.btn_favorite_import_db, R.id.btn_favorite_share_db};
        int[] messages = {R.string.favorite_import_msg, R.string.favorite_share_msg};
        for (int i = 0; i < proButtons.length; i++) {
            ShadowDialog.getLatestDialog().findViewById(proButtons[i]).performClick();
            Dialog pro = shown();
            assertEquals(main.getString(messages[i]), ((TextView) pro.findViewById(R.id.tv_get_pro_msg)).getText().toString());
            pro.dismiss();
            // The list is opened again so that the next button is found on the latest dialog.
            open(main, R.id.btn_main_favorites);
        }
    }

    @Test
    public void addSavesTheFakeLocationUnderTheNameWithItsMarker() {
        MainActivity main = MainActivityTest.start();
        // Sets the fake location that the add dialog saves under the given name.
        MainActivityTest.tapMap(main, 12.25, 34.5);
        open(main, R.id.btn_main_favorites).findViewById(R.id.button_dialog_favorite_add).performClick();
        Dialog add = shown();
        ((EditText) add.findViewById(R.id.edittext_dialog_favorite_add_name)).setText("Beach");
        add.findViewById(R.id.button_dialog_favorite_add_done).performClick();

        SavedPlace saved = db.getFavorites().get(0);
        assertEquals("Beach", saved.getName());
        // The coordinates are stored as the double's string form, so 34.5 is saved as "34.5".
        assertEquals("12.25", saved.getLat());
        assertEquals("34.5", saved.getLng());
        // The new marker is keyed by the new row's id and titled with its name.
        assertEquals("Beach", MapFragment.markers.get(saved.getId()).getTitle());
        // Once added, the list is shown again with the new row.
        assertEquals(List.of("Beach"), favoriteRows(shown(), R.id.recycler_favorite));
    }

    @Test
    public void aBlankNameSavesNothingAndAFourthFavoriteIsRefused() {
        MainActivity main = MainActivityTest.start();
        Dialog empty = open(main, R.id.btn_main_favorites);
        // An empty list shows its notice in place of rows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nothing_add).getVisibility());
        empty.findViewById(R.id.button_dialog_favorite_add).performClick();
        Dialog add = shown();
        ((EditText) add.findViewById(R.id.edittext_dialog_favorite_add_name)).setText("   ");
        add.findViewById(R.id.button_dialog_favorite_add_done).performClick();
        assertEquals(main.getString(R.string.dialog_add_please_enter_a_name), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertEquals(0, db.getFavorites().size());

        for (String name : new String[]{"a", "b", "c"}) {
            // Rows are added straight to the database so that the list starts at the limit of
            // three.
            db.addFavorite(name, "1", "1");
        }
        Dialog list = open(main, R.id.btn_main_favorites);
        list.findViewById(R.id.button_dialog_favorite_add).performClick();
        // A fourth add is refused with the limit in the toast, and the list stays open.
        assertEquals(main.getString(R.string.dialog_add_max, 3), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isShowing());
    }

    @Test
    public void theSavedListMovesTheCameraAndDeletesAfterAsking() {
        db.addFavorite("Home", "1.5", "2.5");
        db.addFavorite("Work", "3.0", "4.0");
        MainActivity main = MainActivityTest.start();
        Dialog list = open(main, R.id.btn_main_saved);
        // The saved dialog lists the same favorites, in its own list.
        assertEquals(List.of("Home", "Work"), favoriteRows(list, R.id.recycler_favorite_drawer));
        touchRow(list, R.id.recycler_favorite_drawer, 0, false);
        assertCameraAt("1.5", "2.5");

        list = open(main, R.id.btn_main_saved);
        // Here a long press asks for confirmation instead of offering options.
        touchRow(list, R.id.recycler_favorite_drawer, 0, true);
        AlertDialog ask = (AlertDialog) shown();
        // The negative button keeps both rows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, db.getFavorites().size());

        touchRow(open(main, R.id.btn_main_saved), R.id.recycler_favorite_drawer, 0, true);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Work"), favoriteRows(shown(), R.id.recycler_favorite_drawer));
    }

    /** The same list dialog shown again after the database changed, as each reload dialog is. */
    @Test
    public void aListShownAgainShowsTheChangedRowsThenTheEmptyNotice() {
        db.addFavorite("Home", "1.5", "2.5");
        db.addHistory("first", "1.0", "2.0");
        MainActivity main = MainActivityTest.start();
        Handler handler = new Handler(Looper.getMainLooper());
        // The dialogs are built directly with a main-looper handler, so the same instances can be
        // shown again.
        FavoriteDialog favorites = new FavoriteDialog(main, handler);
        FavoriteDrawerDialog saved = new FavoriteDrawerDialog(main, handler);
        HistoryDialog history = new HistoryDialog(main, handler);
        Runnable[] shows = {favorites::show, saved::show, history::show};
        // Per dialog: its list, the text view read from each row, and its empty notice.
        int[][] views = {{R.id.recycler_favorite, R.id.textview_dialog_favorite_name, R.id.ll_nothing_add},
                {R.id.recycler_favorite_drawer, R.id.textview_dialog_favorite_name, R.id.ll_nothing_add_drawer},
                {R.id.recycler_history, R.id.textview_dialog_history_name, R.id.ll_not_have_history}};
        // Each dialog is shown once before the database changes, so the later checks prove that a
        // second show reloads its rows.
        for (Runnable show : shows) {
            show.run();
            shown().dismiss();
        }
        SavedPlace home = db.getFavorites().get(0);
        db.updateFavorite(home.getId(), "Home", "1.5", "2.5", "House");
        db.addHistory("second", "3.0", "4.0");
        // History is listed oldest first, so position 0 is "first".
        db.deleteHistory(db.getHistory().get(0).getId(), "first", "1.0", "2.0");
        // By index: the favorites dialog, the saved dialog and the history dialog.
        List<List<String>> expected = List.of(List.of("House"), List.of("House"), List.of("second"));
        for (int i = 0; i < shows.length; i++) {
            shows[i].run();
            Dialog dialog = shown();
            assertEquals(expected.get(i), rows(dialog, views[i][0], views[i][1]));
            dialog.dismiss();
        }
        db.deleteFavorite(home.getId(), "House", "1.5", "2.5");
        db.clearHistory();
        // With every row gone, each dialog shows its empty notice.
        for (int i = 0; i < shows.length; i++) {
            shows[i].run();
            assertEquals(View.VISIBLE, shown().findViewById(views[i][2]).getVisibility());
        }
    }

    @Test
    public void historyListsSwitchesCleansDeletesMovesAndGoesPro() {
        db.addHistory("first", "1.0", "2.0");
        db.addHistory("second", "3.0", "4.0");
        MainActivity main = MainActivityTest.start();
        Dialog history = open(main, R.id.btn_main_history);
        assertEquals(List.of("first", "second"), rows(history, R.id.recycler_history, R.id.textview_dialog_history_name));
        // Each row shows name, latitude and longitude in separate text views.
        assertEquals(List.of("1.0", "3.0"), rows(history, R.id.recycler_history, R.id.textview_dialog_history_lat));
        assertEquals(List.of("2.0", "4.0"), rows(history, R.id.recycler_history, R.id.textview_dialog_history_long));

        SwitchCompat historySwitch = history.findViewById(R.id.switch_history);
        // History recording starts off; turning it on stores SFHSTATUS as true in the preferences.
        assertFalse(historySwitch.isChecked());
        historySwitch.performClick();
        assertTrue(PreferenceStore.preferences.getBoolean(main, "SFHSTATUS", false));

        // Tapping a history row moves the camera to that place.
        touchRow(history, R.id.recycler_history, 1, false);
        assertCameraAt("3.0", "4.0");

        history = open(main, R.id.btn_main_history);
        // The switch reads the stored setting, so it is on when the dialog is opened again.
        assertTrue(((SwitchCompat) history.findViewById(R.id.switch_history)).isChecked());
        // The go-pro button opens the store page and logs a button click event labelled with its
        // source.
        history.findViewById(R.id.btn_history_go_pro).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenderix.fakelocationpro",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log ->
                log.msg.contains("&ec=Button") && log.msg.contains("&ea=Click") && log.msg.contains("&el=Dialog history get pro")));

        // A long press asks for confirmation, and the positive button deletes the oldest row,
        // after which the list is shown again.
        touchRow(history, R.id.recycler_history, 0, true);
        ((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        history = shown();
        assertEquals(List.of("second"), rows(history, R.id.recycler_history, R.id.textview_dialog_history_name));

        // Clean all empties the table and shows the list again with the empty notice.
        history.findViewById(R.id.button_dialog_history_clean_all).performClick();
        history = shown();
        assertEquals(0, db.getHistory().size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_not_have_history).getVisibility());
    }
}
