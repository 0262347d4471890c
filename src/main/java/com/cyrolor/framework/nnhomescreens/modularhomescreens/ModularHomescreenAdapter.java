/*
 * Feeds homescreen modules to a RecyclerView laid out on a grid 200 spans wide. The constructor
 * pairs each module that names an alternativeId with that alternative, takes the alternatives out
 * of the displayed list, and runs updateMargins. updateMargins packs consecutive modules into rows
 * and gives the edge modules of each row margins taken from the unused span. getSpanSizeLookup
 * turns each module's margins plus width into its span count. The module id doubles as the view
 * type, and removeItem drops a module by id and puts its alternative, if any, in the same
 * position.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnhomescreens.modularhomescreens.HomescreenConsts.Type;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout.HomescreenModule;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.BaseView;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.ImageModuleView;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.InstagramView;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.SpacingView;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.WebModuleView;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.banner.BannerModuleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.cyrolor.framework.nnhomescreens.modularhomescreens.HomescreenConsts.HOMESCREEN_MAX_GRID_SPAN;

public class ModularHomescreenAdapter extends RecyclerView.Adapter<ModularHomescreenAdapter.ModuleViewHolder> implements ModuleAdapterInterface {

    public static final String TAG = "HomescreenAdapter";

    public List<HomescreenModule> modules;
    /**
     * Maps a displayed module to the module that replaces it when removeItem drops it.
     */
    public Map<HomescreenModule, HomescreenModule> alternatives;
    /**
     * Guards removeItem; updateMargins separately synchronizes on the adapter itself.
     */
    public final Object moduleLock = new Object();
    public ProcessActionInterface actionInterface;
    public String dataBaseUrl;
    public int spinnerLayout;
    public int loaderAnimation;

    @Override
    public void onBindViewHolder(ModularHomescreenAdapter.ModuleViewHolder holder, int position) {
        HomescreenModule module = getItem(position);
        // moduleView is null for views that do not implement ModuleInterface, and those rows are
        // not bound.
        if (holder.moduleView != null) {
            holder.moduleView.onBind(module);
        }
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a module id (see getItemViewType), so the module that holds that id is
        // searched for to learn its type.
        int correctIndex = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (this.modules.get(i).getId() == viewType) {
                correctIndex = i;
                break;
            }
        }


        // When no current module has this id, a SpacingView is used as the fallback.
        if (correctIndex == -1) {
            return new ModuleViewHolder(new SpacingView(parent.getContext()));
        }

        switch (getItem(correctIndex).getType()) {
            case Type.BANNERS:
                return new ModuleViewHolder(new BannerModuleView(parent.getContext(), actionInterface, this, dataBaseUrl, spinnerLayout, loaderAnimation));
            case Type.IMAGE:
                return new ModuleViewHolder(new ImageModuleView(parent.getContext(), actionInterface, this, dataBaseUrl, spinnerLayout, loaderAnimation));
            case Type.WEBVIEW:
                return new ModuleViewHolder(new WebModuleView(parent.getContext(), actionInterface, this, dataBaseUrl));
            case Type.SCROLL:
                return new ModuleViewHolder(new InstagramView(parent.getContext(), actionInterface, this, dataBaseUrl, spinnerLayout, loaderAnimation));
            // Type strings not listed above also get a SpacingView.
            case Type.SPACING:
            default:
                return new ModuleViewHolder(new SpacingView(parent.getContext()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each module id is its own view type, so holders are recycled only between rows of the
        // same module id.
        return getItem(position).getId();
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {

        public ModuleInterface moduleView;

        public ModuleViewHolder(View itemView) {
            super(itemView);

            if (itemView instanceof ModuleInterface) {
                moduleView = (ModuleInterface) itemView;
            }
        }
    }

    public ModularHomescreenAdapter(List<HomescreenModule> modules, ProcessActionInterface actionInterface, String dataBaseUrl, int spinnerLayout, int loaderAnimation) {
        this.modules = new ArrayList<>();
        this.alternatives = new HashMap<>();
        // The list passed in becomes the live list, so removals here and in removeItem also change
        // the caller's list.
        this.modules = modules;
        this.actionInterface = actionInterface;
        this.dataBaseUrl = dataBaseUrl;
        this.spinnerLayout = spinnerLayout;
        this.loaderAnimation = loaderAnimation;

        for (HomescreenModule module : modules) {
            // An alternative id of zero or below means no alternative, and an id not found in the
            // list is ignored.
            if (module.getAlternativeId() > 0) {
                int index = getPosition(module.getAlternativeId());
                if (index != -1) {
                    this.alternatives.put(module, this.modules.get(index));
                }
            }
        }

        // Alternatives are removed only after the first loop, because removing from modules while
        // iterating over it would throw ConcurrentModificationException.
        for (HomescreenModule alternative : alternatives.values()) {
            if (this.modules.contains(alternative)) {
                this.modules.remove(alternative);
            }
        }

        // Margins must be set before the layout asks getSpanSizeLookup for span sizes.
        updateMargins();
    }

    /**
     * Update - Recalculate Margins
     */

    public final synchronized void updateMargins() {
        // Clears the old margins so that a recalculation after a removal starts from zero.
        for (HomescreenModule m : this.modules) {
            m.setLeftMargin(0);
            m.setRightMargin(0);
        }

        int lastMarginIndex = 0;
        float currentGroupWidth = 0;

        for (int i = 0; i < this.modules.size(); i++) {
            // A module that would push the running row width past 200 closes the current row and
            // starts a new one. Example with widths 100, 60 and 80: at the third module 160 + 80 >
            // 200, so the first module gets a left margin of (200 - 160) / 4 = 10 and the second
            // gets a right margin of 10.
            if (this.modules.get(i).getWidth() + currentGroupWidth > HOMESCREEN_MAX_GRID_SPAN) {
                float margin = ((float) HOMESCREEN_MAX_GRID_SPAN - currentGroupWidth) / 4f;
                this.modules.get(lastMarginIndex).setLeftMargin(margin);
                this.modules.get(i - 1).setRightMargin(margin);
                lastMarginIndex = i;
                currentGroupWidth = this.modules.get(i).getWidth();
            } else {
                currentGroupWidth += this.modules.get(i).getWidth();
            }

            // take into account the last group
            if (i == this.modules.size() - 1) {
                // Continuing the example, the last row holds only 80, so its single module is both
                // lastMarginIndex and i and gets (200 - 80) / 4 = 30 on each side.
                float margin = ((float) HOMESCREEN_MAX_GRID_SPAN - currentGroupWidth) / 4f;
                this.modules.get(lastMarginIndex).setLeftMargin(margin);
                this.modules.get(i).setRightMargin(margin);
            }
        }
    }

    public HomescreenModule getItem(int position) {
        return this.modules.get(position);
    }

    @Override
    public int getItemCount() {
        return this.modules.size();
    }

    /**
     * Linear search by module id; it returns the first match, or -1 when no module has that id.
     */
    public int getPosition(int moduleId) {
        for (int i = 0; i < this.modules.size(); i++) {
            if (getItem(i).getId() == moduleId) {
                return i;
            }
        }
        return -1;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position outside the list throws; the exception is caught and a span size of 0
                // is returned.
                HomescreenModule module = null;
                try {
                    module = ModularHomescreenAdapter.this.modules.get(position);
                } catch (Exception ignored) {

                }

                if (module == null) {
                    return 0;
                }

                // Fractional margins are truncated, so a left margin of 10 plus width 100 gives
                // 110 spans; any sum above 200 is capped at the full span.
                int size = (int) (module.getLeftMargin() + module.getWidth() + module.getRightMargin());
                return size > HomescreenConsts.HOMESCREEN_MAX_GRID_SPAN ? 200 : size; // global span count
            }
        };
    }

    /**
     * Rebinds every banners-type row so its view can show banners that arrived after it was bound.
     */
    public void notifyBannersDownloaded() {
        for (int i = 0; i < this.modules.size(); i++) {
            if (Type.BANNERS.equals(getItem(i).getType())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void removeItem(int id) {
        synchronized(moduleLock) {
            // A position of -1 means the id is not displayed, and nothing changes.
            int position = getPosition(id);
            boolean updateRange = false;
            String positionString = String.format("Position %d", position);
            if (position != -1) {
                HomescreenModule old = this.modules.get(position);
                this.modules.remove(position);
                // With an alternative, the row is replaced in place and reported as changed;
                // otherwise it is reported as removed.
                if (this.alternatives.containsKey(old)) {
                    String msgString = String.format("Adding alternate to position: %d", position);
                    this.modules.add(position, this.alternatives.get(old));
                    updateRange = true;
                }
                // Margins are recomputed before notifying, so the next layout pass reads the
                // updated span sizes.
                updateMargins();
                if (updateRange) {
                    notifyItemChanged(position);
                } else {
                    notifyItemRemoved(position);
                }
            }
        }


        String completeString = String.format("removeItemFinished %d", id);

    }
}
