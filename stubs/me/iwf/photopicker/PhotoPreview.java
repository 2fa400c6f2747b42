// Stand-in for the PhotoPicker library (me.iwf.photopicker): only the members this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览: start(Activity) shows the photos full screen in a Dialog with a ViewPager, with a
 * "n/total" counter. A tap on a photo closes it. Photos are http(s) URLs or local file paths.
 */
public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            photos = photoPaths;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** The app always passes false; this stand-in has no delete button. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        /**
         * Shows a Dialog over the activity and returns nothing. The PhotoPicker library instead
         * starts its preview activity for a result, so onActivityResult never gets the
         * PhotoPreview request code back from this stub.
         */
        public void start(Activity activity) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.BLACK);
            ViewPager pager = new ViewPager(activity);
            root.addView(pager);
            final TextView counter = new TextView(activity);
            counter.setTextColor(Color.WHITE);
            counter.setPadding(24, 24, 24, 24);
            root.addView(counter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            final ArrayList<String> paths = photos;
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return paths.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView image = new ImageView(container.getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setOnClickListener(v -> dialog.dismiss());
                    String path = paths.get(position);
                    if (path != null && path.length() > 0) {
                        Picasso picasso = Picasso.with(container.getContext());
                        (path.startsWith("/") ? picasso.load(new File(path)) : picasso.load(path)).into(image);
                    }
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    counter.setText((position + 1) + "/" + paths.size());
                }
            });
            // ViewPager clamps an index past the end to the last photo.
            pager.setCurrentItem(currentItem);
            counter.setText((pager.getCurrentItem() + 1) + "/" + paths.size());
            dialog.setContentView(root);
            dialog.show();
        }
    }
}
