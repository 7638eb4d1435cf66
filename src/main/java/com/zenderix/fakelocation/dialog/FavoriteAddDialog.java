/*
 * Shows a dialog for naming the current fake location and saving it as a favorite. When Done is
 * pressed with a non-blank name, it stores the coordinates held in FakeLocationConstants and reads
 * the favorites again to learn the new row's id. It then puts a titled marker on the shared map,
 * records that marker in MapFragment.markers under the id, and goes back to the favorites list.
 * Cancel also goes back to the list. The views and the Dialog are built once on the first show and
 * reused, so typed text stays between shows.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenderix.fakelocation.FakeLocationConstants;
import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.map.MapFragment;
import com.zenderix.fakelocation.model.SavedPlace;
import com.zenderix.fakelocation.utils.Notifier;

import java.util.ArrayList;

public class FavoriteAddDialog {

    private View view;
    private Dialog dialog;
    private Context context;
    private Handler handler;

    private String name;
    private EditText nameInput;
    private LinearLayout cancelButton;
    private LinearLayout doneButton;

    /**
     * The list dialog reopened after either button is pressed. It is created on first use and
     * reused for later presses.
     */
    private FavoriteDialog favoriteDialog;

    public FavoriteAddDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The layout is inflated and wired only on the first call, and the Dialog is also created only
     * once. Later calls show the same window again.
     */
    public void show() {
        if (view == null) {
            initViews();
            setupListeners();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogLKR);
            dialog.setContentView(view);
        }
        dialog.show();
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_favorite_add, null);
        nameInput = view.findViewById(R.id.edittext_dialog_favorite_add_name);
        cancelButton = view.findViewById(R.id.button_dialog_favorite_add_cancel);
        doneButton = view.findViewById(R.id.button_dialog_favorite_add_done);
    }

    private void setupListeners() {
        setupTouchDismiss();

        name = "";
        nameInput.setText(name);
        cancelButton.setOnClickListener(v -> {
            if (favoriteDialog == null) {
                favoriteDialog = new FavoriteDialog(context, handler);
            }
            favoriteDialog.show();
            dismiss();
        });
        doneButton.setOnClickListener(v -> {
            // The text is trimmed, so a name made only of spaces counts as empty and falls through
            // to the notice below.
            name = nameInput.getText().toString().trim();
            if (!name.isEmpty()) {
                LocationDatabase.getInstance(context).addFavorite(name,
                        String.valueOf(FakeLocationConstants.INSTANCE.getLatitude()),
                        String.valueOf(FakeLocationConstants.INSTANCE.getLongitude()));
                // The last row returned is taken as the one just inserted. Its id becomes the
                // marker key, and FavoriteDialog uses that same key to find and remove the marker
                // when the favorite is deleted.
                ArrayList<SavedPlace> favorites = LocationDatabase.getInstance(context).getFavorites();
                // MARKER ADDING
                double latFav = Double.parseDouble(favorites
                        .get(favorites.size() - 1).getLat());
                double lngFav = Double.parseDouble(favorites
                        .get(favorites.size() - 1).getLng());
                // The coordinates come back from text columns, so they are parsed to doubles
                // before the marker position is built.
                LatLng latLngFav = new LatLng(latFav, lngFav);
                String markerNameFav = favorites
                        .get(favorites.size() - 1).getName();
                Marker markerFav;
                MarkerOptions markerOptionsFav = new MarkerOptions();
                markerOptionsFav.position(latLngFav).title(markerNameFav);
                markerFav = MapFragment.map.addMarker(markerOptionsFav);
                String key = favorites
                        .get(favorites.size() - 1).getId();
                MapFragment.markers.put(key, markerFav);

                if (favoriteDialog == null) {
                    favoriteDialog = new FavoriteDialog(context, handler);
                }
                favoriteDialog.show();
                dismiss();
            } else if ("".equals(nameInput.getText().toString().trim())) {
                Notifier.INSTANCE.show(context, context.getString(R.string.dialog_add_please_enter_a_name));
            }
        });
    }

    /**
     * Any touch on the dialog's background hides the soft keyboard. Returning true consumes the
     * touch event.
     */
    private void setupTouchDismiss() {
        view.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        });
    }
}
