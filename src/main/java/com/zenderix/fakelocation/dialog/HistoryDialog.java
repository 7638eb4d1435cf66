/*
 * Shows a dialog listing saved history places loaded from LocationDatabase, where the user can
 * toggle the "SFHSTATUS" preference, clear or delete entries, or move the map camera to a chosen
 * place. Each show() reloads the static historyList from the database. The first call also
 * inflates the views, wires the recycler and listeners, and builds the Dialog, while later calls
 * only refresh the adapter and the empty notice. The adapter and the click handlers all index
 * historyList directly. After a clear or delete, another HistoryDialog is shown and this one is
 * dismissed.
 */
package com.zenderix.fakelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zenderix.fakelocation.FakeGps;
import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.ads.TestDeviceRegistrar;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.map.MapFragment;
import com.zenderix.fakelocation.model.SavedPlace;
import com.zenderix.fakelocation.utils.PreferenceStore;
import com.zenderix.fakelocation.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class HistoryDialog {

    private Context context;
    private Dialog dialog;
    private View view;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private LinearLayout emptyView;
    private LinearLayout goProButton;
    private LinearLayout cleanAllButton;
    private LinearLayout cancelButton;
    private SwitchCompat historySwitch;
    private AdRequest.Builder adRequest;
    private AdView adView;
    private ViewGroup adContainer;
    /**
     * Instance shown after a clear or delete so the list reflects the database; the clear path
     * always makes a new one, while the delete path reuses it once it exists.
     */
    private HistoryDialog reloadDialog;
    /**
     * Used only to post the ad load in setupListeners().
     */
    private Handler handler;
    /**
     * Static, so every HistoryDialog and its adapter share one list; show() replaces it with a
     * fresh database result on each call.
     */
    public static ArrayList<SavedPlace> historyList = new ArrayList<>();

    public HistoryDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void initViews() {
        // Inflated without a parent; show() later sets this view as the Dialog's content.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_history, null);
        historySwitch = view.findViewById(R.id.switch_history);
        recyclerView = view.findViewById(R.id.recycler_history);
        emptyView = view.findViewById(R.id.ll_not_have_history);
        goProButton = view.findViewById(R.id.btn_history_go_pro);
        cancelButton = view.findViewById(R.id.button_dialog_history_cancel);
        cleanAllButton = view.findViewById(R.id.button_dialog_history_clean_all);
        adContainer = view.findViewById(R.id.adview_container_history);
        adView = view.findViewById(R.id.adview_history);
    }

    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // With reverse layout, adapter position 0 is placed at the bottom end, so later entries of
        // historyList appear above earlier ones.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // Set adapter
        adapter = new HistoryAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        // Ads
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
                adRequest = new AdRequest.Builder();
                // Test devices must be registered on the builder before build() produces the
                // request.
                TestDeviceRegistrar.registerTestDevices(adRequest);
                adView.loadAd(adRequest.build());
            }
        });

        // The switch is set from the stored value (false when absent) before its listener is
        // attached, so this initial setChecked does not write the preference back.
        if (!PreferenceStore.preferences.getBoolean(context, "SFHSTATUS", false)) {
            historySwitch.setChecked(false);
        } else {
            historySwitch.setChecked(true);
        }
        historySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new checked state under "SFHSTATUS".
                if (isChecked) {
                    PreferenceStore.preferences.putBoolean(context, "SFHSTATUS", true);
                } else {
                    PreferenceStore.preferences.putBoolean(context, "SFHSTATUS", false);
                }
            }
        });
        // This is evaluated on first setup, against the list that show() just loaded. Later
        // shows set it in show().
        if (historyList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FakeGps.getInstance().trackEvent("Button", "Click", "Dialog history get pro");
                // Opens the Play Store page of the pro package through ACTION_VIEW, after
                // recording the click event.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenderix.fakelocationpro")));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cleanAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the database first, so the new dialog's show() reloads an empty list;
                // this dialog is then closed.
                LocationDatabase.getInstance(context).clearHistory();

                reloadDialog = new HistoryDialog(context, handler);
                reloadDialog.show();
                dismiss();
            }
        });

        // item click in RecyclerView
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.ItemActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                // move the map to the chosen place
                double lat = Double.parseDouble(historyList.get(position).getLat());
                double lng = Double.parseDouble(historyList.get(position).getLng());
                MapFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0F));
                dismiss();
            }

            @Override
            public void onLongItemClick(View v, int position) {
                // The row's fields are read before the confirmation appears and are captured by
                // the OK listener, so the delete uses these values even after historyList is
                // reloaded.
                String id = historyList.get(position).getId();
                String name = historyList.get(position).getName();
                String lat = historyList.get(position).getLat();
                String lng = historyList.get(position).getLng();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.dialog_delete_title));
                builder.setMessage(context.getString(R.string.dialog_delete_content));
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the entry matching all four values: id, name, lat and lng.
                        LocationDatabase.getInstance(context).deleteHistory(id, name, lat, lng);
                        if (reloadDialog == null) {
                            reloadDialog = new HistoryDialog(context, handler);
                        }
                        // show() reloads historyList and, on a reused instance, refreshes its
                        // adapter and empty notice.
                        reloadDialog.show();
                        // Here dialog is the listener's parameter (the confirmation alert), which
                        // shadows the field.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                builder.show();
                // The history dialog closes as soon as the confirmation opens, so after OK the
                // list comes back only through reloadDialog, and after Cancel no history dialog
                // stays open.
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

    public void show() {
        try {
            // The old list object is emptied before the reference is replaced by the database
            // result.
            historyList.clear();
            historyList = LocationDatabase.getInstance(context).getHistory();
            // Setup runs only once. The order matters: setupRecycler and setupListeners use fields
            // that initViews assigns.
            if (dialog == null) {
                initViews();
                setupRecycler();
                setupListeners();
            } else {
                // A reused dialog's rows and empty notice follow the list just loaded.
                adapter.notifyDataSetChanged();
                if (historyList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            if (dialog == null) {
                // The Dialog is created once and keeps the same inflated view for every later
                // show().
                dialog = new Dialog(context, R.style.DialogLKR);
                dialog.setContentView(view);
            }
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inner class that binds rows straight from the static historyList; the context argument is
     * not kept.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        public HistoryAdapter(Context context) {

        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView latView;
            public TextView longView;

            public HistoryViewHolder(View v) {
                super(v);
                nameView = v.findViewById(R.id.textview_dialog_history_name);
                latView = v.findViewById(R.id.textview_dialog_history_lat);
                longView = v.findViewById(R.id.textview_dialog_history_long);
            }
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new HistoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // If binding fails, the stack trace is printed and the recycled holder keeps its
            // previous text.
            try {
                holder.nameView.setText(historyList.get(position).getName());
                holder.latView.setText(historyList.get(position).getLat());
                holder.longView.setText(historyList.get(position).getLng());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the live static list, so it changes whenever show() replaces
            // historyList.
            return historyList.size();
        }
    }
}
