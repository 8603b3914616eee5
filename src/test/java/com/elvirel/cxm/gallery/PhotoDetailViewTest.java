/*
 * Runs Robolectric tests on a PhotoDetailView that each test builds fresh as the content of a
 * started Activity. The tests drive the view through its public setters and by clicking its
 * children, which they reach through tree walks and integer tags. They then read the results back
 * from child views, drawables and adapters. Small static helpers make distinct bitmaps, gather
 * texts and simulate adapter item taps without touch events or layout.
 */
package com.elvirel.cxm.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvirel.cxm.util.BitmapLoader;
import com.elvirel.cxm.util.TextConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailViewTest {

	private Activity activity;
	private PhotoDetailView view;

	@Before
	public void setUp() {
		// setup() carries the activity through create, start, resume and visible, so the view
		// below sits in a live window.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PhotoDetailView(activity);
		// Attaching the view to a window lets isShown report real visibility in the checks below.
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
		// findViewWithTag compares with equals, so the int is boxed to an Integer that must equal
		// the view's tag.
		View found = root.findViewWithTag(tag);
		assertNotNull("no view tagged " + tag, found);
		return found;
	}

	@Test
	public void constructorBuildsEveryPartWithOverlayHiddenAndSpinnerShowing() {
		// The overlay is placed above the content, hidden; the top gallery is built with frames.
		assertEquals(2, view.getChildCount());
		// The overlay is the last child, so it draws above the content.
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

	static List<Bitmap> bitmaps(int count) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		for (int i = 0; i < count; i++) {
			// Width 10 + i makes each bitmap a separate object with its own width: 10, 11, 12 and
			// so on.
			list.add(Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888));
		}
		return list;
	}

	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : find(root, TextView.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	static Bitmap background(View button) {
		// Strip buttons carry their thumbnail as a BitmapDrawable background; the cast fails if
		// that changes.
		return ((BitmapDrawable) button.getBackground()).getBitmap();
	}

	static void tapItem(AdapterView<?> list, int position) {
		// Builds a fresh item view from the adapter and calls performItemClick, which fires the
		// OnItemClickListener with the position doubling as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void settersFillTheTexts() {
		view.setTitle("Harbour");
		view.setName("harbour.jpg");
		view.setAuthor("Ann");
		view.setDate("2026-12-01");
		view.setSize(1024);
		view.setDescription("Boats at dawn");
		view.setCaption("Write a caption");

		List<String> texts = texts(view);
		assertTrue(texts.contains("Harbour"));
		// Labels are joined to values by a full-width colon and a space, so the expected strings
		// must use the same character.
		assertTrue(texts.contains(TextConstants.nameLabel + "： harbour.jpg"));
		assertTrue(texts.contains(TextConstants.authorLabel + "： Ann"));
		assertTrue(texts.contains(TextConstants.dateLabel + "： 2026-12-01"));
		// A size of exactly 1024 stays in kilobytes with a K suffix.
		assertTrue(texts.contains(TextConstants.sizeLabel + "： 1024K"));
		assertEquals("Boats at dawn", view.descriptionView.getText().toString());
		assertEquals(Arrays.asList("Write a caption"), texts(withTag(view, 1)));
	}

	@Test
	public void sizeAbove1024KilobytesShowsInMegabytes() {
		view.setSize(1536);
		// 1536 / 1024 = 1.5, shown with an M suffix.
		assertTrue(texts(view).contains(TextConstants.sizeLabel + "： 1.5M"));
	}

	@Test
	public void setImageShowsTheTitleIcon() {
		Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		view.setImage(icon);
		// The icon is the first child of the title bar, which is the first child of the content
		// layout at child 0.
		ViewGroup titleBar = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		assertSame(icon, ((BitmapDrawable) ((ImageView) titleBar.getChildAt(0)).getDrawable()).getBitmap());
	}

	@Test
	public void stripShowsTheFirstTwoThumbnailsAndTheGalleriesAll() {
		ThumbnailStrip strip = find(view, ThumbnailStrip.class).get(0);
		// Placeholders give the strip at most two buttons but give the overlay one item for each
		// of the three.
		view.showPlaceholders(3);
		assertEquals(2, strip.getChildCount());
		assertEquals(3, view.bottomGallery.getCount());

		List<Bitmap> thumbnails = bitmaps(3);
		view.setThumbnails(thumbnails);
		assertEquals(2, strip.getChildCount());
		// Strip button 1 takes bitmap 1, while both galleries hold all three.
		assertSame(thumbnails.get(1), background(strip.getChildAt(1)));
		assertSame(thumbnails.get(2), view.bottomGallery.getItemAtPosition(2));
		assertSame(thumbnails.get(2), view.topGallery.getItemAtPosition(2));

		// Positions 0 and 1 change the strip too; later ones only the galleries.
		List<Bitmap> updates = bitmaps(2);
		// Position 0 lies in the strip, so its button changes; position 2 lies past it, so only
		// the galleries change, and button 1 keeps its bitmap.
		view.setThumbnailAt(updates.get(0), 0);
		view.setThumbnailAt(updates.get(1), 2);
		assertSame(updates.get(0), background(strip.getChildAt(0)));
		assertSame(thumbnails.get(1), background(strip.getChildAt(1)));
		assertSame(updates.get(1), view.bottomGallery.getItemAtPosition(2));
		assertSame(updates.get(1), view.topGallery.getItemAtPosition(2));

		// A later call appends, and the strip is sized for all its buttons.
		strip.addThumbnails(bitmaps(1));
		// The looper is idled before the width is read, so any work the strip posted has run.
		ShadowLooper.idleMainLooper();
		LinearLayout.LayoutParams button = (LinearLayout.LayoutParams) strip.getChildAt(0).getLayoutParams();
		int margins = button.topMargin + button.bottomMargin;
		// Three buttons each take their size plus one margin pair, and one more pair closes the
		// row: with margins of 4, that is 3 × (10 + 4) + 4 = 46.
		assertEquals(3 * (10 + margins) + margins, strip.getLayoutParams().width);
	}

	@Test
	public void tapOnStripButtonOrTopGalleryItemOpensTheOverlayThere() {
		view.setThumbnails(bitmaps(3));
		ThumbnailStrip strip = find(view, ThumbnailStrip.class).get(0);
		// Tapping strip button 1 opens the overlay and selects item 1.
		strip.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, view.bottomGallery.getVisibility());
		assertEquals(1, view.bottomGallery.getSelectedItemPosition());

		// A button that a later call appended opens at its place in the strip.
		view.hideGallery();
		strip.addThumbnails(bitmaps(1));
		// The appended button is the strip's third child, so it opens the overlay at item 2.
		strip.getChildAt(2).performClick();
		assertEquals(2, view.bottomGallery.getSelectedItemPosition());

		view.hideGallery();
		tapItem(view.topGallery, 2);
		assertEquals(View.VISIBLE, view.bottomGallery.getVisibility());
		assertEquals(2, view.bottomGallery.getSelectedItemPosition());
	}

	@Test
	public void tapOnOverlayItemClosesItAtThatItem() {
		view.setThumbnails(bitmaps(3));
		find(view, ThumbnailStrip.class).get(0).getChildAt(0).performClick();
		// Tapping overlay item 2 hides the overlay and moves the top gallery to item 2.
		tapItem(view.bottomGallery, 2);
		assertEquals(View.GONE, view.bottomGallery.getVisibility());
		assertEquals(2, view.topGallery.getSelectedItemPosition());
	}

	@Test
	public void hideGalleryTellsWhetherItHidTheOverlay() {
		// With the overlay never shown, hideGallery reports false; after a strip tap opens it, the
		// call reports true.
		assertFalse(view.hideGallery());
		view.setThumbnails(bitmaps(1));
		find(view, ThumbnailStrip.class).get(0).getChildAt(0).performClick();
		assertTrue(view.hideGallery());
		assertEquals(View.GONE, view.bottomGallery.getVisibility());
	}

	@Test
	public void tapOnMoreOrTextExpandsAndCollapsesTheDescription() {
		// BitmapLoader decodes a new bitmap on every call, so the images are told apart by
		// comparing one pixel rather than by identity.
		int less = BitmapLoader.getBitmap(activity, 13).getPixel(0, 0);
		int more = BitmapLoader.getBitmap(activity, 1).getPixel(0, 0);

		view.expandButton.performClick();
		// Expanded means no line limit; tapping the text itself collapses it back to 5 lines and
		// restores the more icon.
		assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
		assertEquals(less, ((BitmapDrawable) view.expandButton.getDrawable()).getBitmap().getPixel(0, 0));

		view.descriptionView.performClick();
		assertEquals(5, view.descriptionView.getMaxLines());
		assertEquals(more, ((BitmapDrawable) view.expandButton.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void buttonsReachTheHostListenerByTag() {
		final List<Object> tags = new ArrayList<Object>();
		view.setClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tags.add(v.getTag());
			}
		});
		for (int tag = 1; tag <= 4; tag++) {
			withTag(view, tag).performClick();
		}
		// Tags arrive as Integer objects in click order, so the list equals the boxed 1 to 4.
		assertEquals(Arrays.<Object>asList(1, 2, 3, 4), tags);
	}

	@Test
	public void clicksAndGridTapsWithoutListenerAreDropped() {
		// The test passes if nothing throws: with no listener set, button clicks and grid taps are
		// ignored.
		view.setGridItems(bitmaps(1));
		for (int tag = 1; tag <= 4; tag++) {
			withTag(view, tag).performClick();
		}
		tapItem(find(view, PhotoGridView.class).get(0), 0);
	}

	@Test
	public void gridShowsItemsInPlaceOfTheSpinnerAndTapsReachTheListener() {
		PhotoGridView grid = find(view, PhotoGridView.class).get(0);
		// The ProgressBar's parent, not the bar itself, is what toggles between visible and gone.
		View spinner = (View) find(view, ProgressBar.class).get(0).getParent();
		List<Bitmap> items = bitmaps(3);
		view.setGridItems(items);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, spinner.getVisibility());
		assertSame(items.get(2), grid.getItemAtPosition(2));

		view.showProgress();
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		view.showContent();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, spinner.getVisibility());

		final int[] tapped = {-1};
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
				tapped[0] = position;
			}
		});
		// The listener receives the tapped position, 1, which replaces the -1 set above.
		tapItem(grid, 1);
		assertEquals(1, tapped[0]);
	}
}
