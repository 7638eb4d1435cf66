/*
 * Lists the favorite places stored in LocationDatabase inside a reusable Dialog. The first show()
 * inflates the layout, wires a RecyclerView whose adapter indexes the outer favorites field, posts
 * an ad load to the shared Handler and attaches tap handlers. Later shows only reload the list and
 * refresh the rows. A tap moves the static MapFragment.map camera to the place and closes the
 * list. A long press asks to delete, and a confirmed delete opens a second instance of this class
 * with the shorter list.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenderix.fakelocation.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Shows the saved favorite places in a dialog. Views and listeners are built on the first show()
 * only, and every show() reloads the list from LocationDatabase.
 */
public class FavoriteDrawerDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private RecyclerView recyclerView;
    private FavoriteAdapter adapter;
    private LinearLayout emptyView;
    private AdRequest.Builder adRequest;
    private AdView adView;
    private ViewGroup adContainer;
    /**
     * Built lazily in the delete handler, so it stays null if nothing is ever deleted.
     */
    private FavoriteDrawerDialog reloadDialog;
    private Handler handler;
    /**
     * The adapter reads this field on every call, so when show() reassigns it, the rows follow the
     * new list.
     */
    private ArrayList<SavedPlace> favorites = new ArrayList<>();

    /**
     * Only stores its arguments. Nothing is inflated until show().
     */
    public FavoriteDrawerDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void initViews() {
        // Inflated with no parent because the view becomes the Dialog's content later in show().
        view = LayoutInflater.from(context).inflate(R.layout.dialog_favorite_drawer, null);
        recyclerView = view.findViewById(R.id.recycler_favorite_drawer);
        emptyView = view.findViewById(R.id.ll_nothing_add_drawer);
        adContainer = view.findViewById(R.id.adview_container_favorite_drawer);
        adView = view.findViewById(R.id.adview_favorite_drawer);
    }

    /**
     * The adapter reads favorites directly, so it needs no list passed in here.
     */
    private void setupRecycler() {
        // Tells the RecyclerView that adapter changes never resize the list view itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Together with reverse layout, the last favorite appears at the top and the rows stay
        // packed against the top edge. For [A, B, C] the rows read C, B, A.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // Set adapter
        adapter = new FavoriteAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The ad request is posted to the handler, so it runs after this method returns. adView must
     * already be set by initViews().
     */
    private void setupListeners() {
        // Ads
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Forces the ad view visible before loading, whatever visibility the layout gave
                // it.
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
                // Each run builds a fresh request, and TestDeviceRegistrar adds its devices before
                // build().
                adRequest = new AdRequest.Builder();
                TestDeviceRegistrar.registerTestDevices(adRequest);
                adView.loadAd(adRequest.build());
            }
        });

        // This runs only during first setup, against the list that show() loaded just before.
        // Later shows set it in show().
        if (favorites.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // item click in RecyclerView
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.ItemActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                // move the map to the chosen place
                double lat = Double.parseDouble(favorites.get(position).getLat());
                double lng = Double.parseDouble(favorites.get(position).getLng());
                MapFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0F));
                dismiss();
            }

            @Override
            public void onLongItemClick(View v, final int position) {
                // Row values are captured before the prompt opens, so the delete uses this row
                // even if the list changes meanwhile.
                String id = favorites.get(position).getId();
                String name = favorites.get(position).getName();
                String lat = favorites.get(position).getLat();
                String lng = favorites.get(position).getLng();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.dialog_delete_title));
                builder.setMessage(context.getString(R.string.dialog_delete_content));
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After deleting, a second FavoriteDrawerDialog shows the reloaded list. It is
                        // created on the first delete and reused for later ones.
                        LocationDatabase.getInstance(context).deleteFavorite(id, name, lat, lng);
                        if (reloadDialog == null) {
                            reloadDialog = new FavoriteDrawerDialog(context, handler);
                        }
                        reloadDialog.show();
                        // Inside this onClick, dialog is the prompt passed in, not the outer
                        // field, so this closes only the prompt.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the prompt. The list was already dismissed when the
                        // prompt opened, so nothing reopens.
                        dialog.dismiss();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                builder.show();
                // The list dialog closes while the prompt stays open. A confirmed delete reopens
                // the list through reloadDialog.
                dismiss();
            }
        }));
    }

    /**
     * Does nothing before the first show() or when the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The list must be loaded before setupListeners(), which reads its size. initViews() must run
     * first because the other setup steps use its views. Any exception is printed and the dialog
     * is not shown.
     */
    public void show() {
        try {
            favorites.clear();
            // The tap handlers also read the field at tap time, so their positions index this new
            // list.
            favorites = LocationDatabase.getInstance(context).getFavorites();
            if (dialog == null) {
                initViews();
                setupRecycler();
                setupListeners();
            } else {
                // A reused dialog's rows and empty notice follow the list just loaded.
                adapter.notifyDataSetChanged();
                if (favorites.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            if (adView != null) {
                // Resumes the banner on every show, including when a hidden dialog is reused.
                adView.resume();
            }
            // The Dialog is created once, after its content view exists, and reused on later
            // shows.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.DialogLKR);
                dialog.setContentView(view);
            }
            dialog.show();
        } catch (Exception ex) {
            // When the failure comes before the Dialog exists, dialog stays null and the next
            // show() runs the full setup again.
            ex.printStackTrace();
        }
    }

    /**
     * Keeps no list of its own and always indexes the enclosing favorites field.
     */
    public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

        /**
         * The context argument is not kept. Rows are inflated with the parent's context instead.
         */
        public FavoriteAdapter(Context context) {

        }

        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public FavoriteViewHolder(View v) {
                super(v);
                nameView = v.findViewById(R.id.textview_dialog_favorite_name);
            }
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
            return new FavoriteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {
            // A failure while binding one row is printed, and the other rows still bind.
            try {
                holder.nameView.setText(favorites.get(position).getName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current field, so the count tracks whichever list show() loaded last.
            return favorites.size();
        }
    }
}
