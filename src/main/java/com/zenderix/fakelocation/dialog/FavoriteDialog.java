/*
 * Shows the saved favorites in a list dialog with a banner ad, and leads to adding, renaming,
 * deleting or jumping to a favorite. Each show reloads the favorites from LocationDatabase into
 * the static favorites list, and the adapter reads that list directly. A tap moves the shared map
 * camera to the place. A long press opens a rename, delete or cancel menu, and each of those
 * actions reopens the list through a second FavoriteDialog instance. Adding opens
 * FavoriteAddDialog, but only while fewer than three favorites exist.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.ads.TestDeviceRegistrar;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.map.MapFragment;
import com.zenderix.fakelocation.model.SavedPlace;
import com.zenderix.fakelocation.utils.Notifier;
import com.zenderix.fakelocation.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FavoriteDialog {

    /**
     * Shared by every instance and by the adapter, and replaced with a new list on each show. The
     * positions that the click listeners receive index into the latest load.
     */
    public static ArrayList<SavedPlace> favorites = new ArrayList<>();
    private View view;
    private Context context;
    private Dialog dialog;

    private LinearLayout shareButton;
    private LinearLayout importButton;
    private FavoriteAdapter adapter;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private LinearLayout cancelButton;
    private LinearLayout addButton;

    private ViewGroup adContainer;
    private AdView adView;
    private Handler handler;
    /**
     * Replaced with a new builder each time the posted ad load runs in bindListeners.
     */
    private AdRequest.Builder adRequestBuilder;

    private FavoriteAddDialog addDialog;
    /**
     * A separate instance that shows the list again after the item menu closes. It is created once
     * and reused, and its views and Dialog are separate from this one's.
     */
    private FavoriteDialog refreshDialog;

    public FavoriteDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Favorites are loaded before any view is touched, so the adapter and the empty notice see the
     * new data. The first call builds the views, the list and the listeners; later calls only
     * refresh the rows and the empty notice. If anything throws, the exception is printed and the
     * rest of the method, including showing the dialog, is skipped.
     */
    public void show() {
        try {
            favorites.clear();
            favorites = LocationDatabase.getInstance(context).getFavorites();
            if (dialog == null) {
                initViews();
                setupRecycler();
                bindListeners();
            } else {
                // A reused dialog's rows and empty notice follow the list just loaded.
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(favorites.size() > 0 ? View.GONE : View.VISIBLE);
            }
            if (dialog == null) {
                dialog = new Dialog(context, R.style.DialogLKR);
                dialog.setContentView(view);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds no data of its own. The item count and each row's text come from the static favorites
     * list, so the adapter must be notified after that list is replaced.
     */
    public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
        public FavoriteAdapter(Context context) {
        }

        /**
         * Inflates one row using the parent for layout params without attaching it to the parent,
         * because the RecyclerView attaches rows itself.
         */
        public FavoriteViewHolder createItemView(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorite, viewGroup, false);
            return new FavoriteViewHolder(view);
        }

        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.textview_dialog_favorite_name);
            }
        }

        @Override
        public FavoriteAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FavoriteAdapter.FavoriteViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Puts the favorite's name into the row. If the position is out of range, the exception is
         * caught and printed instead of failing the bind.
         */
        public void bindItem(FavoriteViewHolder holder, int position) {
            try {
                holder.nameView.setText(favorites.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }
    }

    /**
     * Opens a three-option menu for one favorite. It uses the values the favorite had when
     * long-pressed, which updateFavorite and deleteFavorite need in order to match the row.
     */
    private void showItemMenu(String id, String name, String lat, String lng) {
        CharSequence[] itemText = new CharSequence[]{context.getString(R.string.dialog_rename),
                context.getString(R.string.dialog_delete),
                context.getString(R.string.dialog_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // which is 0 for rename, 1 for delete and 2 for cancel, in the same order as itemText. The
        // dialog parameter of this lambda is the menu, not this class's dialog field.
        builder.setItems(itemText, (dialog, which) -> {
            switch (which) {
                case 0:
                    AlertDialog.Builder builderEdit = new AlertDialog.Builder(context);
                    builderEdit.setTitle(context.getString(R.string.dialog_rename));

                    EditText input = new EditText(context);
                    input.setText(name);
                    builderEdit.setView(input);

                    // Saves the trimmed text as the new name, then reopens the list so it reloads
                    // and shows the change.
                    builderEdit.setPositiveButton(context.getString(R.string.dialog_done), (dialogInterface, i) -> {
                        String newName = input.getText().toString().trim();
                        LocationDatabase.getInstance(context)
                                .updateFavorite(id, name, lat, lng, newName);
                        if (refreshDialog == null) {
                            refreshDialog = new FavoriteDialog(context, handler);
                        }
                        refreshDialog.show();
                        dialogInterface.dismiss();
                    });
                    builderEdit.setNegativeButton(context.getString(R.string.dialog_cancel),
                            (dialogInterface, i) -> dialogInterface.dismiss());
                    builderEdit.show();
                    break;
                case 1:
                    // The row is deleted first. Its map marker, found by the same id key
                    // FavoriteAddDialog stored it under, is then removed from the map and from the
                    // key table.
                    LocationDatabase.getInstance(context).deleteFavorite(id, name, lat, lng);
                    MapFragment.markers.get(id).remove();
                    MapFragment.markers.remove(id);
                    if (refreshDialog == null) {
                        refreshDialog = new FavoriteDialog(context, handler);
                    }
                    refreshDialog.show();
                    dialog.dismiss();
                    break;
                // Cancel still reopens the list, because the long press has already dismissed it.
                case 2:
                    if (refreshDialog == null) {
                        refreshDialog = new FavoriteDialog(context, handler);
                    }
                    refreshDialog.show();
                    dialog.dismiss();
            }
        });
        builder.show();
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_favorite, null);
        importButton = view.findViewById(R.id.btn_favorite_import_db);
        shareButton = view.findViewById(R.id.btn_favorite_share_db);
        recyclerView = view.findViewById(R.id.recycler_favorite);
        emptyView = view.findViewById(R.id.ll_nothing_add);
        cancelButton = view.findViewById(R.id.button_dialog_favorite_cancel);
        addButton = view.findViewById(R.id.button_dialog_favorite_add);
        adContainer = view.findViewById(R.id.adview_container_favorite);
        adView = view.findViewById(R.id.adview_favorite);
    }

    /**
     * Reverse layout puts the last item of favorites at the top. For example, a list A, B, C is
     * drawn as C, B, A from top to bottom.
     */
    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FavoriteAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called only from the first show. The ad load is posted to the handler, so it runs after this
     * method returns, on the handler's thread; it makes the ad view visible and loads a request
     * that carries the registered test devices.
     */
    private void bindListeners() {
        handler.post(() -> {
            if (adView.getVisibility() != View.VISIBLE) {
                adView.setVisibility(View.VISIBLE);
            }
            adRequestBuilder = new AdRequest.Builder();
            TestDeviceRegistrar.registerTestDevices(adRequestBuilder);
            adView.loadAd(adRequestBuilder.build());
        });
        // Set here on the first show; later shows set it in show().
        emptyView.setVisibility(favorites.size() > 0 ? View.GONE : View.VISIBLE);
        importButton.setOnClickListener(v ->
                new DialogGetPro(context, context.getString(R.string.favorite_import_msg)).show());
        shareButton.setOnClickListener(v ->
                new DialogGetPro(context, context.getString(R.string.favorite_share_msg)).show());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the static favorites list, which is the same list the adapter
                // drew. The coordinates are parsed from text, and the camera animates to them at
                // zoom level 15.
                double latFav = Double.parseDouble(favorites.get(position).getLat());
                double lngFav = Double.parseDouble(favorites.get(position).getLng());
                MapFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latFav, lngFav), 15));
                dismiss();
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // The values are copied out before this dialog is dismissed, so the menu still has
                // them after the list closes.
                String id, name, lat, lng;
                id = favorites.get(position).getId();
                name = favorites.get(position).getName();
                lat = favorites.get(position).getLat();
                lng = favorites.get(position).getLng();
                showItemMenu(id, name, lat, lng);
                dismiss();
            }
        }));
        cancelButton.setOnClickListener(v -> dismiss());
        addButton.setOnClickListener(v -> {
            // Favorites are capped at three. With 0, 1 or 2 saved, the add dialog opens and this
            // one closes; with 3 or more, a notice showing the limit appears and the list stays
            // open.
            if (favorites.size() < 3) {
                if (addDialog == null) {
                    addDialog = new FavoriteAddDialog(context, handler);
                }
                addDialog.show();
                dismiss();
            } else {
                Notifier.INSTANCE.show(context, context.getString(R.string.dialog_add_max, 3));
            }
        });
    }
}
