/*
 * Shows a seven-page swipeable intro tour. Each page is inflated from a layout listed in
 * CustomPagerEnum, with one indicator circle per page and skip, done and forward buttons.
 * onCreateView binds the views, sets the adapter and registers a listener object on the pager.
 * That object's b(int) callback highlights the matching circle and calls updateButtons, which sets
 * button visibility from the current page and rebinds the click handlers. Skip and done both
 * report the end of the tour to MainActivity and then close the fragment, and a configuration
 * change makes the adapter rebuild the pages.
 */
package com.garvobex.galileo.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

public final class IntroTourFragment extends ContainerFragment {

    /**
     * Layouts, used in pager
     */
    private enum CustomPagerEnum {
        /**
         * Declaration order is the page order: the adapter maps pager position n to values()[n],
         * so FIRST is page 0 and SEVENTH is page 6. Adding a constant also needs a matching
         * indicator circle and switch case.
         */
        FIRST(R.layout.tutorial_0),
        SECOND(R.layout.tutorial_1),
        THIRD(R.layout.tutorial_2),
        FOURTH(R.layout.tutorial_3),
        FIFTH(R.layout.tutorial_4),
        SIXTH(R.layout.tutorial_5),
        SEVENTH(R.layout.tutorial_6);


        int layoutRes;
        CustomPagerEnum(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    /**
     * Builds each page on demand by inflating the enum's layout into the pager; the inflated view
     * itself serves as the page's key object.
     */
    private final class TutorialPagerAdapter extends PagerAdapter {

        private Context context;

        TutorialPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // A position outside 0 to 6 would throw ArrayIndexOutOfBoundsException; getCount
            // bounds the positions the pager asks for.
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            // Inflated with attachToRoot false so the parent only supplies layout params; the
            // explicit addView below does the attaching.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(customPagerEnum.layoutRes, collection, false);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, Object view) {
            // The key object is the page view itself, so removing it from the pager discards the
            // page.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return CustomPagerEnum.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged destroy and re-inflate
            // the pages instead of keeping the old views.
            return POSITION_NONE;
        }

    }

    // XML layout
    private ViewPager viewPager;
    private Button skipButton;
    private Button doneButton;
    private ImageButton forwardButton;

    /**
     * One circle per page, indexed like the enum positions 0 to 6.
     */
    private ImageView swipeCircle0, swipeCircle1, swipeCircle2, swipeCircle3, swipeCircle4, swipeCircle5, swipeCircle6;

    private TutorialPagerAdapter pagerAdapter;

    /**
     * With seven pages the last index is 6. On page 6 skip becomes INVISIBLE, done VISIBLE and
     * forward GONE; on pages 0 to 5 it is the reverse, with done GONE. Skip uses INVISIBLE so it
     * keeps its layout space.
     */
    private void updateButtons() {
        skipButton.setVisibility(viewPager.getCurrentItem() != CustomPagerEnum.values().length - 1 ? View.VISIBLE : View.INVISIBLE);
        doneButton.setVisibility(viewPager.getCurrentItem() == CustomPagerEnum.values().length - 1 ? View.VISIBLE : View.GONE);
        forwardButton.setVisibility(viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= CustomPagerEnum.values().length - 1 ? View.GONE : View.VISIBLE);

        // Listeners are replaced on each call; they read the pager state only when clicked.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) activity.onIntroTourFinished();
                // The activity is told first and then the fragment closes; without an activity
                // only the close runs.
                closeFragment();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) activity.onIntroTourFinished();
                closeFragment();
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward is GONE on the last page, so a visible forward button advances at most
                // to page 6.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Because getItemPosition returns POSITION_NONE, this re-inflates the pages so their
        // layouts are reloaded for the new configuration.
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the result is stored in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_intro_tour, null);

        MainActivity activity = (MainActivity) getActivity();
        // Without an activity the bare layout is returned and none of the view fields or the
        // adapter are set.
        if (activity == null) return rootView;

        viewPager = (ViewPager) rootView.findViewById(R.id.tutorial_view_pager);
        skipButton = (Button) rootView.findViewById(R.id.first_launch_skip_button);
        doneButton = (Button) rootView.findViewById(R.id.button_tutorial_done);
        forwardButton = (ImageButton) rootView.findViewById(R.id.button_tutorial_arrow_forward);

        swipeCircle0 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle0);
        swipeCircle1 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle1);
        swipeCircle2 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle2);
        swipeCircle3 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle3);
        swipeCircle4 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle4);
        swipeCircle5 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle5);
        swipeCircle6 = (ImageView) rootView.findViewById(R.id.selector_swipe_circle6);

        pagerAdapter = new TutorialPagerAdapter(activity);
        viewPager.setAdapter(pagerAdapter);

        // One shared drawable marks the active page, while a fresh inactive drawable is fetched
        // for each circle.
        final Drawable activeIndicator = ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator_act);

        viewPager
                .a(new ViewPager.f() {
                    @Override
                    public void a(int i, float v) {

                    }

                    @Override
                    public void b(int i) {

                        // reset all indicators before highlighting the selected page
                        MainActivity activity = (MainActivity) getActivity();
                        // The resets need a context; when getActivity returns null they are
                        // skipped and only circle i is changed below.
                        if (activity != null) {
                            swipeCircle0.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle5.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                            swipeCircle6.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_swipe_indicator));
                        }
                        // Values of i outside 0 to 6 match no case, so no circle is highlighted
                        // here.
                        switch (i) {
                            case 0:
                                swipeCircle0.setImageDrawable(activeIndicator);
                                break;
                            case 1:
                                swipeCircle1.setImageDrawable(activeIndicator);
                                break;
                            case 2:
                                swipeCircle2.setImageDrawable(activeIndicator);
                                break;
                            case 3:
                                swipeCircle3.setImageDrawable(activeIndicator);
                                break;
                            case 4:
                                swipeCircle4.setImageDrawable(activeIndicator);
                                break;
                            case 5:
                                swipeCircle5.setImageDrawable(activeIndicator);
                                break;
                            case 6:
                                swipeCircle6.setImageDrawable(activeIndicator);
                                break;
                        }

                        // Button visibility follows viewPager.getCurrentItem(), not i.
                        updateButtons();
                    }

                    @Override
                    public void a(int i) {

                    }
                });

        // Sets the state for page 0 at creation, before the b callback has run.
        swipeCircle0.setImageDrawable(activeIndicator);
        updateButtons();

        return rootView;
    }

}
