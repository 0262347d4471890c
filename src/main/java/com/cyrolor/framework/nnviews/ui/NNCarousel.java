/*
 * ViewPager whose pages come from a CarouselAdapter that reuses page views and binds data to each
 * page lazily. The adapter creates or reuses a view when the pager instantiates a page. NNCarousel
 * calls loadView for the page in view and, while scrolling, for the next one, so setView runs only
 * for pages about to be seen. A position counts as loaded until its view is destroyed or the
 * object list is replaced.
 */
package com.cyrolor.framework.nnviews.ui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class NNCarousel extends ViewPager
{
    protected NNCarousel()
    {
        super(null, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if(getAdapter() != null)
        {
            // Called on every scroll frame; loadView returns at once for positions already loaded,
            // so repeated calls do no rebinding.
            getAdapter().loadView(position);
            // A positive pixel offset means the following page is partly visible; at rest only the
            // current page is loaded.
            if(positionOffsetPixels > 0)
            {
                getAdapter().loadView(position + 1);
            }
        }
    }

    public ViewPager getViewpager()
    {
        return this;
    }

    @Override
    public void setAdapter(PagerAdapter adapter)
    {
        if(adapter instanceof CarouselAdapter)
        {
            super.setAdapter(adapter);
        }
        else
        {
            // Rejecting other adapters keeps the cast in getAdapter valid; a null adapter fails
            // the instanceof test too and also throws here.
            throw new IllegalArgumentException("The NNCarousel adapter must be a subclass of NNCarouselAdapter");
        }
    }

    public void setObjects(ArrayList objects)
    {
        if(getAdapter() != null)
        {
            getAdapter().setObjects(objects);
            // The jump to page 0 happens without animation before loadView(0), which binds only if
            // page 0 already has an active view.
            setCurrentItem(0, false);
            getAdapter().loadView(0);
        }
        else
        {
            throw new IllegalArgumentException("NNCarousel must have have an adapter");
        }
    }

    @Override
    public CarouselAdapter getAdapter()
    {
        return ((CarouselAdapter) super.getAdapter());
    }

    public static abstract class CarouselAdapter<T extends View, Q> extends PagerAdapter
    {
        public ArrayDeque<T> recycledViews;
        public SparseBooleanArray loadedFlags;
        public SparseArray<T> activeViews;
        public ArrayList<Q> objects;

        public CarouselAdapter()
        {
            super();
            objects = new ArrayList<>();
            recycledViews = new ArrayDeque<>(3);
            activeViews = new SparseArray<>();
            loadedFlags = new SparseBooleanArray();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            View view = (View) object;
            container.removeView(view);
            // Destroyed views go on the recycle stack and their position is marked unloaded, so
            // the next view shown there is bound again.
            recycledViews.push((T) view);
            activeViews.remove(position);
            loadedFlags.put(position, false);
        }

        @Override
        public int getCount()
        {
            return objects == null ? 0 : objects.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            T view;
            // Only the top of the recycle stack is checked; if isRecyclable rejects it, a fresh
            // view is made and the stack is left as it is.
            if(!recycledViews.isEmpty() && isRecyclable(recycledViews.peek(), position))
            {
                view = recycledViews.pop();
            }
            else
            {
                view = getEmptyView(container, position);
            }

            activeViews.put(position, view);

            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which
            // fills the recycle stack with reusable views.
            return POSITION_NONE;
        }

        public boolean isRecyclable(T recycledView, int position)
        {
            return true;
        }

        public void loadView(int position)
        {
            if(!loadedFlags.get(position))
            {
                T t = activeViews.get(position);
                if(t!=null)
                {
                    // The flag is set only when setView reports success, so a failed bind is
                    // retried on the next loadView for that position.
                    if(setView(t, objects.get(position), position))
                    {
                        loadedFlags.put(position, true);
                    }
                }
            }
        }

        public void setObjects(ArrayList<Q> objects)
        {
            loadedFlags.clear();
            this.objects = objects;
            notifyDataSetChanged();
        }

        public abstract T getEmptyView(ViewGroup container, int position);

        public abstract boolean setView(T view, Q object, int position);
    }
}
