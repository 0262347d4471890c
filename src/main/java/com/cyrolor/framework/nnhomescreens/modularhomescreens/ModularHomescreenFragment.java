/*
 * Shows a homescreen built from a downloaded layout of modules in a grid RecyclerView. The
 * lifecycle drives the steps in order. onAttach takes the host activity as
 * HomescreenActivityInterface, and onCreateView reads the URLs and layout ids from the arguments.
 * onViewCreated builds the grid and the loading spinner, and onResume fetches the layout, whose
 * response reaches displayHomeScreen through onResponse. displayHomeScreen asks the activity for a
 * new adapter only when the layout hash changed or the reload timeout passed; otherwise it just
 * rebinds the rows it already shows. Module actions are forwarded to NNActionManager together with
 * the host activity.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnbase.actionmanager.NNActionManager;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ModularHomescreenRequest;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.PostCacheUtil;
import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;

public class ModularHomescreenFragment extends Fragment implements ProcessActionInterface, ErrorListener, Listener<HomescreenLayout> {
    public static final String TAG = ModularHomescreenFragment.class.getSimpleName();
    public GridLayoutManager gridLayoutManager;
    public RecyclerView homescreenRecyclerView;
    public ProgressBar homescreenProgress;
    public ViewGroup homescreenProgressContainer;
    public int moduleSpinnerLayout;
    public int loaderAnimation;
    public int homescreenSpinnerLayout;
    public String layoutUrl;
    public String dataBaseUrl;
    public ModularHomescreenAdapter adapter;

    public static final String ARG_MODULE_SPINNER = "moduleSpinner";
    public static final String ARG_HOMESCREEN_SPINNER = "homescreenSpinner";
    public static final String ARG_ANIMATION_ID = "animationId";
    public static final String ARG_LAYOUT_URL = "layoutUrl";
    public static final String ARG_DATA_BASE_URL = "dataBaseUrl";
    /**
     * Hash of the last displayed layout; together with lastLoad, the time it was shown, it is set
     * only when the adapter is rebuilt.
     */
    public String previousHomescreenLayoutHash;
    public long lastLoad;
    /**
     * Milliseconds after which an unchanged layout is rebuilt anyway. It is read once when the
     * class loads, with a default of ten minutes (600000), and zero or less means a rebuild is
     * never forced.
     */
    public static final long MAX_TIMEOUT = SettingsManager.getInstance().getInteger("ForceHomescreenLayoutTime", 10 * 60 * 1000);
    public HomescreenActivityInterface activityInterface;

    public HomescreenSpacingItemDecoration spacingItemDecoration;

    public ModularHomescreenFragment() {
    }

    /**
     * Null or empty URLs are replaced here by the configured settings URLs, so the arguments
     * normally carry a non-empty value. The three ints are resource or view ids, and 0 means none.
     */
    public static ModularHomescreenFragment newInstance(@Nullable String layoutUrl, @Nullable String dataBaseUrl, @LayoutRes  int homescreenSpinner, int moduleSpinnerLayout, int loaderLayoutAnimationId) {
        Bundle b = new Bundle();
        b.putString(ARG_LAYOUT_URL, TextUtils.isEmpty(layoutUrl) ? NNSettings.url("HomescreenLayoutUrl") : layoutUrl);
        b.putString(ARG_DATA_BASE_URL, TextUtils.isEmpty(dataBaseUrl) ? NNSettings.url("HomescreenBaseUrl") : dataBaseUrl);
        b.putInt(ARG_HOMESCREEN_SPINNER, homescreenSpinner);
        b.putInt(ARG_MODULE_SPINNER, moduleSpinnerLayout);
        b.putInt(ARG_ANIMATION_ID, loaderLayoutAnimationId);
        ModularHomescreenFragment fragment = new ModularHomescreenFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public void displayHomeScreen(HomescreenLayout response) {
        String hash = null;
        try {
            hash = PostCacheUtil.getSha1(Mapper.string(response));
        } catch (Exception e) {
            ExceptionLogging.logException(e);
        }
        // Keeps the current adapter only if hashing succeeded, the hash matches the last one
        // shown, that adapter is still attached and the timeout has not passed. Example with the
        // default 600000: loaded at 1000000 and now 1500000, 1600000 > 1500000, so rows are only
        // rebound; at 1700000 the adapter is rebuilt. A failed hash leaves null and always
        // rebuilds.
        if(!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(previousHomescreenLayoutHash) && previousHomescreenLayoutHash.equals(hash) && adapter != null && homescreenRecyclerView.getAdapter() == adapter && (MAX_TIMEOUT <= 0 || lastLoad + MAX_TIMEOUT > System.currentTimeMillis())) {
            // Data has not changed, so don't update.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }else {
            // The activity supplies the adapter, and the span lookup is set before the adapter is
            // attached so the grid sizes rows from the new adapter.
            adapter = activityInterface.getHomescreenAdapter(response.getModules(), this, dataBaseUrl, moduleSpinnerLayout, loaderAnimation);

            gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
            homescreenRecyclerView.setAdapter(adapter);
            // Swaps out the previous spacing decoration so that rebuilds do not stack one
            // decoration per load.
            homescreenRecyclerView.removeItemDecoration(spacingItemDecoration);
            spacingItemDecoration = new HomescreenSpacingItemDecoration(response.getSectionSpacing());
            homescreenRecyclerView.addItemDecoration(spacingItemDecoration);
            // getBackgroundColour yields 0, a transparent colour, when the layout colour is
            // missing or cannot be parsed.
            homescreenRecyclerView.setBackgroundColor(response.getBackgroundColour());
            homescreenProgressContainer.setVisibility(View.GONE);
            homescreenRecyclerView.setVisibility(View.VISIBLE);

            // Recorded only on a rebuild, so the timeout counts from the last real rebuild, not
            // from the last download.
            lastLoad = System.currentTimeMillis();
            previousHomescreenLayoutHash = hash;
        }
    }

    public void downloadLayout(){
        // Runs on every resume, with the cache time taken from the HomescreenLayoutCacheTime
        // setting; a successful result arrives in onResponse.
        ModularHomescreenRequest.init(HomescreenLayout.class).url(this.layoutUrl).listener(this).cache(NNSettings.integer("HomescreenLayoutCacheTime")).go();
    }

    public void notifyBannersDownloaded() {
        if (adapter != null) {
            adapter.notifyBannersDownloaded();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time because displayHomeScreen needs the activity to build its adapters.
        if (getActivity() instanceof HomescreenActivityInterface) {
            activityInterface = (HomescreenActivityInterface) getActivity();
        } else {
            throw new IllegalStateException("Parent activity must implement HomescreenActivityInterface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_modular_homescreen, container, false);
        moduleSpinnerLayout = getArguments().getInt(ARG_MODULE_SPINNER);
        loaderAnimation = getArguments().getInt(ARG_ANIMATION_ID);
        homescreenSpinnerLayout = getArguments().getInt(ARG_HOMESCREEN_SPINNER);
        // The settings defaults apply only when a key is absent, for example when the fragment was
        // created without newInstance.
        layoutUrl = getArguments().getString(ARG_LAYOUT_URL, NNSettings.url("HomescreenLayoutUrl"));
        dataBaseUrl = getArguments().getString(ARG_DATA_BASE_URL, NNSettings.url("HomescreenBaseUrl"));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homescreenRecyclerView = view.findViewById(R.id.homescreen_recyclerview);
        homescreenProgress = view.findViewById(R.id.homescreen_progress);
        homescreenProgressContainer = view.findViewById(R.id.homescreen_spinner_container);

        // Grid of 200 spans; each row's share comes from the adapter's span lookup, which
        // displayHomeScreen sets.
        gridLayoutManager = new GridLayoutManager(getActivity(), 200, RecyclerView.VERTICAL, false);
        homescreenRecyclerView.setLayoutManager(gridLayoutManager);
        homescreenRecyclerView.setHasFixedSize(true);
        homescreenRecyclerView.addItemDecoration(new MarginItemDecoration2());
        // With no item animator, the notifyItemRangeChanged refresh rebinds rows in place without
        // change animations.
        homescreenRecyclerView.setItemAnimator(null);

        // When a custom spinner layout is given, it is inflated into the container and takes the
        // place of the default ProgressBar, which is hidden.
        if (homescreenSpinnerLayout != 0) {
            LayoutInflater li = LayoutInflater.from(getContext());
            li.inflate(homescreenSpinnerLayout, homescreenProgressContainer,true);
            if(loaderAnimation != 0) {
                // loaderAnimation is a view id inside the inflated spinner, and that view's
                // background must be an AnimationDrawable for the cast to hold.
                View iv = view.findViewById(loaderAnimation);
                if (iv != null) {
                    ((AnimationDrawable) iv.getBackground()).start();
                }
            }
            homescreenProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void processAction(String action) {
        NNActionManager.INSTANCE.processAction(action, getActivity());
    }

    @Override
    public void onResponse(HomescreenLayout homescreenLayout) {
        displayHomeScreen(homescreenLayout);
    }

    @Override
    public void onErrorResponse(Throwable error) {
    }

    /**
     * Gives each module left and right insets as a percentage of the list width.
     */
    public static class MarginItemDecoration2 extends RecyclerView.ItemDecoration {

        MarginItemDecoration2(){
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if(position != RecyclerView.NO_POSITION) {
                HomescreenLayout.HomescreenModule module = ((ModularHomescreenAdapter) parent.getAdapter()).getItem(position);
                if(module != null) {
                    // getLeftMargin doubles the stored margin and this line halves it again, so
                    // the inset is width × margin / 100. With width 1080 and margin 5: 1080 / 100
                    // × 10 / 2 = 54 px.
                    outRect.left = (int)(parent.getWidth() / 100f * module.getLeftMargin() / 2);
                    outRect.right = (int)(parent.getWidth() / 100f * module.getRightMargin() / 2);
                }
            }
        }
    }
}
