package com.elvirel.cxm.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailViewTest {

	private Activity activity;
	private PhotoDetailView view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PhotoDetailView(activity);
		activity.setContentView(view);
	}

	/** Every view of the given class below root, in layout order. */
	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(find(group.getChildAt(i), type));
			}
		}
		return found;
	}

	static View withTag(View root, int tag) {
		View found = root.findViewWithTag(tag);
		assertNotNull("no view tagged " + tag, found);
		return found;
	}

	@Test
	public void constructorBuildsEveryPartWithOverlayHiddenAndSpinnerShowing() {
		// The overlay is placed above the content, hidden; the top gallery is built with frames.
		assertEquals(2, view.getChildCount());
		assertEquals(view.bottomGallery, view.getChildAt(1));
		assertEquals(View.GONE, view.bottomGallery.getVisibility());
		assertNotNull(view.topGallery);
		assertNotNull(view.descriptionView);
		assertEquals(5, view.descriptionView.getMaxLines());
		assertNotNull(view.expandButton.getDrawable());

		assertEquals(1, find(view, ThumbnailStrip.class).size());
		PhotoGridView grid = find(view, PhotoGridView.class).get(0);
		assertEquals(View.GONE, grid.getVisibility());
		ProgressBar spinner = find(view, ProgressBar.class).get(0);
		assertTrue(spinner.isShown());

		// The bottom bar and the caption toggle: caption 1, OK 2, cancel 3, toggle 4.
		StateListDrawable caption = (StateListDrawable) withTag(view, 1).getBackground();
		assertTrue(caption.getStateDrawable(0) instanceof NinePatchDrawable);
		for (int tag = 2; tag <= 4; tag++) {
			assertTrue(withTag(view, tag).getBackground() instanceof StateListDrawable);
		}
	}
}
