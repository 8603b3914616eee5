/*
 * Builds a photo detail screen entirely in code. It has a title bar with an icon and a title, and
 * a scrolling body holding a name/author/date/size table, a collapsible description, a strip of at
 * most two thumbnails, and a two-column grid that shows a spinner until items arrive; a bar of
 * tagged buttons sits at the bottom. A full-size gallery overlay sits on top of the layout and
 * starts hidden; a strip button (through selectThumbnail) or a top-gallery item opens it at that
 * index, and hideGallery or a tap on an overlay item closes it. Thumbnails arrive through
 * showPlaceholders, setThumbnails and setThumbnailAt, which rescale each bitmap's density and give
 * the same list to both galleries and its first two entries to the strip. Button and grid item
 * clicks are not handled here but forwarded to the listeners set by setClickListener and
 * setOnItemClickListener. The description toggle and the gallery item listeners are separate
 * classes that read and change this view's package-private fields.
 */
package com.elvirel.cxm.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvirel.promo.PhotoAdapter;
import com.elvirel.cxm.util.AppHelper;
import com.elvirel.cxm.util.BitmapLoader;
import com.elvirel.cxm.util.TextConstants;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailView extends RelativeLayout implements
		OnClickListener, OnItemClickListener, DetailCallback {

	private ImageView iconView;

	private LinearLayout rootLayout;
	private TextView captionView;
	protected Context context;

	private TextView nameView;

	private TextView dateView;
	private TextView sizeView;
	private PhotoGridView gridView;
	private FrameLayout progressContainer;
	private OnClickListener clickListener;
	/**
	 * Shared with ExpandToggleListener: true while the description is limited to five lines, and
	 * it must change together with descriptionView's line limit and expandButton's icon.
	 */
	boolean collapsed = true;
	TextView descriptionView;
	ImageView expandButton;
	private PhotoAdapter adapter;
	private OnClickListener toggleExpanded = new ExpandToggleListener(this);
	private ImageView imageView;
	/**
	 * Package-private so the gallery item listeners can show, hide and reposition them; both
	 * galleries get the same thumbnail list, so a position means the same image in each and in the
	 * strip.
	 */
	HorizontalGallery bottomGallery;
	HorizontalGallery topGallery;

	/** Coordinates the operations on the list of thumbnails */
	private ThumbnailStrip strip;
	
	private TextView authorView;
	private TextView titleView;
	
	public PhotoDetailView(Context context) {
		super(context);
		this.context = context;

		// Any exception while building, such as a bitmap the loader cannot supply, is rethrown as
		// IllegalStateException with its cause, so the constructor either returns a fully built
		// view or none.
		try {
			// Create root
			rootLayout = new LinearLayout(context);
			rootLayout.setId(0);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.setBackgroundColor(Color.WHITE);
			// The vertical root fills this RelativeLayout; its children stack as title bar,
			// divider, scrolling body, divider and button bar, in the order they are added below.
			RelativeLayout.LayoutParams rootParms = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			this.addView(rootLayout, rootParms);
		

			//Title layout

			
			Color.parseColor(TextConstants.headerColor);
			
			LinearLayout titleLayout = new LinearLayout(context);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF31C7CE ,0xFF31C7CE ,0xFF31C7CE}));
			
			rootLayout.addView(titleLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout divider = new LinearLayout(context);
			LinearLayout.LayoutParams divparms = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			divparms.gravity = Gravity.CENTER_VERTICAL;
			divider.setBackgroundColor(0xFFB9BCBD);
			rootLayout.addView(divider,divparms);

			
			imageView = new ImageView(context);
			imageView.setImageResource(android.R.drawable.sym_def_app_icon);
			LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			iconParam.gravity = Gravity.CENTER_VERTICAL;
			iconParam.setMargins(AppHelper.dpToPx(context, 5),AppHelper.dpToPx(context, 5),AppHelper.dpToPx(context, 3),AppHelper.dpToPx(context, 5));
			
			
			titleLayout.addView(imageView, iconParam);
			
			titleView = new TextView(context);
			titleView.setText("");
			titleView.setTextSize(18);
			titleView.setTextColor(Color.BLACK);
			titleView.setPadding(15, 5, 5, 5);
			
			titleLayout.addView(titleView);
			
			// Scrollable layout
			ScrollView scroll = new ScrollView(context);
			
			LinearLayout.LayoutParams scrollparm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the scroll view the height that the title bar, dividers and button
			// bar leave over, which keeps the button bar at the bottom of the root.
			scrollparm.weight = 1;
			rootLayout.addView(scroll, scrollparm);
			LinearLayout scrollableLayout = new LinearLayout(context);		
			scrollableLayout.setOrientation(LinearLayout.VERTICAL);
			scrollableLayout.setPadding(AppHelper.dpToPx(context, 8), AppHelper.dpToPx(context, 10), AppHelper.dpToPx(context, 8), AppHelper.dpToPx(context, 6));
			scroll.addView(scrollableLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

			// photo description layout
			LinearLayout photoContainer = new LinearLayout(context);
			scrollableLayout.addView(photoContainer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			//Photo Description layout
			LinearLayout photoDescriptionLayout = new LinearLayout(context);
			photoDescriptionLayout.setOrientation(LinearLayout.VERTICAL);
			photoContainer.addView(photoDescriptionLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			
			// The table's second row holds the name and author cells and its third row the date
			// and size cells; the first row is given no cells.
			final TableLayout photoInfo = new TableLayout(context);
			TableRow nameRow = new TableRow(context);
			TableRow dateInfoRow = new TableRow(context);
			TableRow authorRow = new TableRow(context);
			photoInfo.addView(nameRow);
			photoInfo.addView(dateInfoRow);
			photoInfo.addView(authorRow);
			
			photoDescriptionLayout.addView(photoInfo);

			
			nameView = new TextView(context);
			// Starts as the label and colon only; setName later rewrites it as label, colon, space
			// and value.
			nameView.setText(TextConstants.nameLabel +"：");
			nameView.setTextSize(15);
			nameView.setPadding(AppHelper.dpToPx(context, 10), 0, 0, 0);
			nameView.setTextColor(0xFF747778);
			nameView.setSingleLine();
			nameView.setEllipsize(TruncateAt.END);
			dateInfoRow.addView(nameView);
			
			
			authorView = new TextView(context);
			authorView.setText(TextConstants.authorLabel +"：");
			authorView.setTextSize(15);
			authorView.setPadding(AppHelper.dpToPx(context, 10), 0, 0, 0);
			authorView.setTextColor(0xFF747778);
			authorView.setSingleLine();
			authorView.setEllipsize(TruncateAt.END);
			dateInfoRow.addView(authorView);
						
			dateView = new TextView(context);
			dateView.setText(TextConstants.dateLabel +"：");
			dateView.setTextSize(15);
			dateView.setPadding(AppHelper.dpToPx(context, 10), 0, 0, 0);
			dateView.setTextColor(0xFF747778);
			dateView.setSingleLine();
			dateView.setEllipsize(TruncateAt.END);
			authorRow.addView(dateView);
	
			
			sizeView = new TextView(context);
			sizeView.setText(TextConstants.sizeLabel +"：");
			sizeView.setTextSize(15);
			sizeView.setPadding(AppHelper.dpToPx(context, 10), 0, 0, 0);
			sizeView.setTextColor(0xFF747778);
			sizeView.setSingleLine();
			sizeView.setEllipsize(TruncateAt.END);
			authorRow.addView(sizeView);
			
			//photo description layout
			LinearLayout photoDetailDescLayout = new LinearLayout(context);
			
			photoDetailDescLayout.setOrientation(LinearLayout.VERTICAL);
			scrollableLayout.addView(photoDetailDescLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));			
			
			// Description title layout
			LinearLayout descTitleLayout = new LinearLayout(context);
			LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			titleParam.topMargin = titleParam.bottomMargin = AppHelper.dpToPx(context, 2);
			
			photoDetailDescLayout.addView(descTitleLayout, titleParam);
			TextView descTitle = new TextView(context);
			descTitle.setText(TextConstants.descriptionLabel+" ");
			descTitle.setTextColor(0xFF747778);
			descTitle.setPadding(AppHelper.dpToPx(context, 10), 0, 0, 0);
			
		
			descTitleLayout.addView(descTitle);
				
			
			LinearLayout infoDiv = new LinearLayout(context);
			LinearLayout.LayoutParams divpParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			divpParams.gravity = Gravity.CENTER_VERTICAL;
			divpParams.leftMargin = divpParams.rightMargin = AppHelper.dpToPx(context, 8);
			infoDiv.setBackgroundColor(0xFFB9BCBD);
			descTitleLayout.addView(infoDiv, divpParams);
			

		
			//Photo description
			descriptionView = new TextView(context);
			// Matches collapsed == true; the toggle listener switches between this limit and no
			// limit.
			descriptionView.setMaxLines(5);
			descriptionView.setText("");
			descriptionView.setTextSize(16);
			descriptionView.setTextColor(Color.BLACK);
			descriptionView.setPadding(AppHelper.dpToPx(context, 10), 0, AppHelper.dpToPx(context, 5), AppHelper.dpToPx(context, 5));
			descriptionView.setLineSpacing(AppHelper.dpToPx(context, 5), 1);
					
			photoDetailDescLayout.addView(descriptionView);
			
			//More / less button
			expandButton= new ImageView(context);
			// Drawable 1 is the icon for the collapsed state, matching the initial five-line limit
			// and collapsed == true.
			expandButton.setImageDrawable(BitmapLoader.getDrawable(context, 1));
			
			LinearLayout.LayoutParams toggleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			toggleParam.rightMargin = AppHelper.dpToPx(context, 10);
			
			toggleParam.gravity = Gravity.RIGHT;
			photoDetailDescLayout.addView(expandButton, toggleParam);
			// The icon and the description text share one ExpandToggleListener, so tapping either
			// one flips the same collapsed flag.
			expandButton.setOnClickListener(toggleExpanded);
			descriptionView.setOnClickListener(toggleExpanded);
			
			
		///Thumbnails
			LinearLayout thumbnailsContainer = new LinearLayout(context);
			
			scrollableLayout.addView(thumbnailsContainer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			
			topGallery = new HorizontalGallery(context);
			topGallery.setBackgroundColor(Color.rgb(236, 236, 236));
			topGallery.setUnselectedAlpha(1.1f);
			topGallery.setPadding(0, 20, 0, 40);
			topGallery.setSpacing(10);
			topGallery.setFadingEdgeLength(0);

			// Both bitmaps are marked high density so that, where drawing scales by density, they
			// are sized relative to the screen's density; the same two objects are reused by
			// bottomGallery further down.
			Bitmap normal = BitmapLoader.getBitmap (context, 11);
			Bitmap focused = BitmapLoader.getBitmap (context, 12);
			normal.setDensity(DisplayMetrics.DENSITY_HIGH);
			focused.setDensity(DisplayMetrics.DENSITY_HIGH);
			topGallery.setImage(normal, focused);
			strip = new ThumbnailStrip(this.context);
			LinearLayout.LayoutParams stripLayoutParm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			stripLayoutParm.topMargin = AppHelper.dpToPx(this.context, 4);
			thumbnailsContainer.addView(strip,stripLayoutParm);
			// The strip reports a button tap to selectThumbnail with that button's index, which
			// opens the overlay at the same position in the full list.
			strip.setListener(this);
			
			//divider between top and middle sections
			
			LinearLayout divider3 = new LinearLayout(context);
			LinearLayout.LayoutParams divparms3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			divparms3.gravity = Gravity.CENTER_VERTICAL;
			divparms3.topMargin = AppHelper.dpToPx(context, 10);
			divider3.setBackgroundColor(0xFFB9BCBD);
			scrollableLayout.addView(divider3,divparms3);
			
			//Caption title layout
			LinearLayout captionTitleLayout = new LinearLayout(context);
			captionTitleLayout.setOrientation(LinearLayout.VERTICAL);
			
			scrollableLayout.addView(captionTitleLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			
			// Caption title layout
			final FrameLayout captionTitle = new FrameLayout(context);
			LinearLayout.LayoutParams captionTitleLayoutParm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			captionTitleLayoutParm.topMargin = captionTitleLayoutParm.bottomMargin = AppHelper.dpToPx(context, 2);
			captionTitleLayout.addView(captionTitle, captionTitleLayoutParm);
			TextView captionTitleText = new TextView(context);
			captionTitleText.setText(TextConstants.captionLabel+"：");
			captionTitleText.setTextColor(Color.BLACK);
			captionTitleText.setTextSize(16);

			
			FrameLayout.LayoutParams titleTxtParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleTxtParam.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT; 
			captionTitle.addView(captionTitleText, titleTxtParam);


			//Switcher for caption 
			ImageView captionToggle = new ImageView(context);
			StateListDrawable captionToggleState = new StateListDrawable();
			captionToggleState.addState(new int[] {android.R.attr.state_pressed}, BitmapLoader.getDrawable(context, 7));
			captionToggleState.addState(new int[] {android.R.attr.state_enabled}, BitmapLoader.getDrawable(context, 6));	
			captionToggle.setBackgroundDrawable(captionToggleState);
			FrameLayout.LayoutParams captionToggleLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			captionToggleLayoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			
			captionToggleLayoutParam.rightMargin = AppHelper.dpToPx(context, 8);
			
			// Tags 1 to 4 mark the caption button, OK, cancel and this caption toggle; all four
			// send clicks to this view's onClick, so the tag is how the registered listener tells
			// them apart.
			captionToggle.setTag(4);
			captionToggle.setOnClickListener(this);
			captionTitle.addView(captionToggle, captionToggleLayoutParam);

			
			//divider between caption title and grid

			LinearLayout divider2 = new LinearLayout(context);
			LinearLayout.LayoutParams divparms2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			divparms2.gravity = Gravity.CENTER_VERTICAL;
			divider2.setBackgroundColor(0xFFB9BCBD);
			captionTitleLayout.addView(divider2,divparms2);
									
			//Grid view container
			final FrameLayout gridContainer = new FrameLayout(context);
			captionTitleLayout.addView(gridContainer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			gridView = new PhotoGridView(context);				
			FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			gridParams.gravity = Gravity.CENTER_VERTICAL;
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(0);
			gridView.setHorizontalSpacing(-1);
			gridView.setOnItemClickListener(this);
			// The grid starts hidden and the spinner shown; setGridItems, showContent and
			// showProgress each make exactly one of the two visible.
			gridView.setVisibility(View.GONE);
			gridContainer.addView(gridView,gridParams);
			

			progressContainer = new FrameLayout(context);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			gridContainer.addView(progressContainer, progressParams);
			ProgressBar progressBar = new ProgressBar(context);
			FrameLayout.LayoutParams barControlParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			barControlParams.gravity = Gravity.CENTER;
			progressContainer.addView(progressBar, barControlParams);
			progressContainer.setVisibility(View.VISIBLE);
			
			//divider between medium section and Bottom section
			
			LinearLayout divider4 = new LinearLayout(context);
			LinearLayout.LayoutParams divparms4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			divparms4.gravity = Gravity.CENTER_VERTICAL;
			divider4.setBackgroundColor(0xFFB9BCBD);
			// Added to the root and not to the scroll body, so this divider and the button bar
			// after it stay outside the scrolled area.
			rootLayout.addView(divider4,divparms4);
			
			// Bottom button layout
			FrameLayout buttonContainer = new FrameLayout(context);
			LinearLayout.LayoutParams buttonParmas = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			buttonParmas.gravity = Gravity.BOTTOM;
			rootLayout.addView(buttonContainer, buttonParmas);
			
			
			LinearLayout buttonConainterLayout = new LinearLayout(context);
			buttonConainterLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout buttonLayout = new LinearLayout(context);
			buttonConainterLayout.addView(buttonLayout);
			FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			buttonLayoutParam.gravity = Gravity.CENTER;
			buttonContainer.addView(buttonConainterLayout, buttonLayoutParam);
			buttonContainer.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0xFFC0C0C0 ,0xFFC0C0C0 ,0xFFC0C0C0}));
			
			LinearLayout.LayoutParams oKButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			oKButtonParams.gravity = Gravity.CENTER;
			oKButtonParams.setMargins(AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,  0), AppHelper.dpToPx(this.context,   5));
			

			Button okButton = new Button(context);
			StateListDrawable okButtonState = new StateListDrawable();
			okButtonState.addState(new int[] {android.R.attr.state_pressed}, BitmapLoader.getDrawable(context, 15));
			okButtonState.addState(new int[] {android.R.attr.state_enabled}, BitmapLoader.getDrawable(context, 14));
			okButton.setBackgroundDrawable(okButtonState);
			buttonLayout.addView(okButton, oKButtonParams);
			okButton.setTag(2);
			
			okButton.setOnClickListener(this);

			LinearLayout captionButton = new LinearLayout(context);
			captionButton.setGravity(Gravity.CENTER);
			StateListDrawable captionButtonState= new StateListDrawable();
			captionButtonState.addState(new int[] {android.R.attr.state_pressed}, BitmapLoader.getNinePatchDrawable(context, 3));
			captionButtonState.addState(new int[] {android.R.attr.state_enabled}, BitmapLoader.getNinePatchDrawable(context, 2));
			
			captionButton.setBackgroundDrawable(captionButtonState);
			captionButton.setTag(1);
			captionButton.setOnClickListener(this);
			
			LinearLayout.LayoutParams captionButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			captionButtonParams.setMargins(AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   0), AppHelper.dpToPx(this.context,   5));
			// Weight 1 lets the caption button take the bar width that the OK and cancel buttons,
			// which wrap their content, leave over.
			captionButtonParams.weight = 1f;
			captionButtonParams.gravity = Gravity.CENTER;
	
			
			buttonLayout.addView(captionButton, captionButtonParams);
			
			//caption button icon

			iconView = new ImageView(context);
			iconView.setBackgroundDrawable(BitmapLoader.getDrawable(context, 4));


			LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			iconViewParams.rightMargin = AppHelper.dpToPx(this.context,5);

			captionButton.addView(iconView, iconViewParams);
			
			captionView = new TextView(context);
			captionView.setText(TextConstants.captionButtonLabel);
			captionView.setTextColor(Color.WHITE);
			captionView.setTextSize(20);
			captionButton.addView(captionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// cancel button layout
			LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			cancelButtonParams.setMargins(AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   5), AppHelper.dpToPx(this.context,   5));
			cancelButtonParams.gravity = Gravity.CENTER;
			
			
			Button cancelButton = new Button(context);
			StateListDrawable cancelButtonState = new StateListDrawable();
			cancelButtonState.addState(new int[] {android.R.attr.state_pressed}, BitmapLoader.getDrawable(context, 9));
			cancelButtonState.addState(new int[] {android.R.attr.state_enabled},
					BitmapLoader.getDrawable(context, 8));
			
			
			cancelButton.setBackgroundDrawable(cancelButtonState);
			buttonLayout.addView(cancelButton,cancelButtonParams);
			cancelButton.setTag(3);
			cancelButton.setOnClickListener(this);

			//Thumbnails bigs
			bottomGallery = new HorizontalGallery(context, LayoutParams.FILL_PARENT);
			bottomGallery.setSpacing(10);
			bottomGallery.setUnselectedAlpha(1.1f);
			bottomGallery.setBackgroundColor(0xD0000000);
			bottomGallery.setPadding(0, 10, 0, 20);
			bottomGallery.setImage(normal, focused);
			LayoutParams bottomGalleryParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			bottomGalleryParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			bottomGalleryParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			this.addView(bottomGallery, bottomGalleryParam);
			bottomGallery.setVisibility(View.GONE);
			bottomGallery.setFadingEdgeLength(0);	
			
			// A tap on an overlay item closes the overlay, and a tap on a top-gallery item opens
			// it at that position.
			bottomGallery.setOnItemClickListener(new CloseOnItemClickListener(this));
			topGallery.setOnItemClickListener(new ShowOnItemClickListener(this));
			
		} catch (Exception e) {
			throw new IllegalStateException("PhotoDetailView could not be built", e);
		}
	}


	public void setName(final String pText) {
		// Rewrites the whole text on each call, so repeated calls replace the value rather than
		// append to it.
		nameView.setText(TextConstants.nameLabel+"： "+pText);
	}


	public void setTitle(final String pText) {
		titleView.setText(pText);
	}

	public void setDescription(final String pText) {
		descriptionView.setText(pText);
	}

	public void setDate(final String pText) {
		dateView.setText(TextConstants.dateLabel+"： "+pText);
	}
	
	public void setAuthor(final String pText) {
		authorView.setText(TextConstants.authorLabel+"： "+pText);
	}

	public void setSize(final int size) {
		// The int is widened to float for formatSize; for example 2000 shows as the size label,
		// colon and "1.95M", and 300 as "300K".
		sizeView.setText(TextConstants.sizeLabel+"： "+ formatSize(size));
	}

	public void setSubtitle(String expirationMsg) {
	}


	public void setExtra(String expirationDate) {
	}


	

	/**
	 * Formats increasingly large sizes into K or M (kilo, mega) format
	 * 
	 * @param size
	 *            size in kilobytes to be formatted
	 * @return a formatted and rounded string describing the size
	 */
	private String formatSize(float size) {
		// Above 1024 the value is divided by 1024 and cut to two decimals: 2000 / 1024 = 1.953125,
		// times 100 is 195.3125, truncated to 195, and divided by 100 gives "1.95M"; 1536 gives
		// "1.5M".
		if (size > 1024) {
			size = (int) (size / 1024 * 100) / 100f;
			return size + "M";
		}
		// Sizes up to and including 1024 stay in K and are rounded up: 1024 gives "1024K" and
		// 300.2 gives "301K".
		return (int) Math.ceil(size) + "K";
	}
	
	
	public void setImage(Bitmap bmp) {
		// Replaces the title bar icon, which starts as the platform's default app icon.
		imageView.setImageDrawable(BitmapLoader.toDrawable (this.getContext(), bmp));
	}
	
	/**
	 * Fills the thumbnails with placeholders until the real thumbnails are
	 * available.
	 * 
	 * @param numOfThumbs
	 *            number of placeholder thumbnails to show
	 */
	public void showPlaceholders(int numOfThumbs) {
		// Bitmap 10 is added numOfThumbs times as the same object, so every placeholder shares one
		// bitmap; zero gives an empty list, which leaves the strip empty.
		Bitmap normal = BitmapLoader.getBitmap (this.getContext(), 10);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // The density becomes the screen dpi divided by 0.8: at 240 dpi it is set to 300, so where
        // drawing scales by density the bitmap appears at 240/300 = 0.8 of its pixel size.
        normal.setDensity((int)(displaymetrics.densityDpi / 0.8f));
		List <Bitmap> thumbnails;
		thumbnails = new ArrayList<Bitmap>(numOfThumbs);
		for (int i = 0; i < numOfThumbs; i++) {
			thumbnails.add(normal);
		}
		// setThumbnails sets the same density on the shared bitmap again and replaces whatever the
		// strip showed before.
		setThumbnails(thumbnails);
	}

	/**
	 * Sets all available thumbnails in the strip
	 * 
	 * @param thumbnails
	 *            the list of thumbnails to be shown
	 */
	public void setThumbnails(List<Bitmap> thumbnails) {
		
		// Changes the caller's bitmaps in place; each gets the screen dpi divided by 0.8 as its
		// density, for example 400 on a 320 dpi screen.
		for (Bitmap bitmap: thumbnails){
			
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			
	        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
	        bitmap.setDensity((int)(displaymetrics.densityDpi / 0.8f));
		}

		// Both galleries receive the same list object, so an index means the same image in both of
		// them and in the strip.
		bottomGallery.setThumbnails(thumbnails);
		topGallery.setThumbnails(thumbnails);
		// The strip shows at most the first two thumbnails; the overlay gets all of them. subList
		// is a view, and the strip's posted width calculation reads it later, so the caller's list
		// should not be structurally changed afterwards.
		// Replaces what the strip showed before, such as the placeholders.
		strip.removeAllViews();
		if (thumbnails.size() > 2) {
			strip.addThumbnails(thumbnails.subList(0, 2));
		}
		else {
			strip.addThumbnails(thumbnails);
		}
	}

	/**
	 * Replaces the thumbnail at the specified position of the list
	 * 
	 * @param thumbnail
	 *            the new thumbnail
	 * @param position
	 *            the position on the list to place the new thumbnail
	 */
	public void setThumbnailAt(Bitmap thumbnail, int position) {
		// The density is set the same way as in setThumbnails, so a replacement matches the size
		// of the thumbnail it replaces.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        thumbnail.setDensity((int)(displaymetrics.densityDpi / 0.8f));
		// Only indexes 0 and 1 can have strip buttons, and only when the list given to
		// setThumbnails had that many entries; position must also be a valid index in the
		// galleries' lists.
		if (position < 2) {
			strip.updateThumbnail(thumbnail, position);
		}
		bottomGallery.setThumbnailAt(thumbnail, position);
		topGallery.setThumbnailAt(thumbnail, position);
	}

	/**
	 * Hides the gallery and shows details when it the gallery is visible.
	 * 
	 * @return true if the gallery was hidden, false if it wasn't
	 */
	public boolean hideGallery() {
		// Hide gallery view and show details instead
		if (bottomGallery.getVisibility() == VISIBLE) {
			bottomGallery.setVisibility(GONE);
			// Makes sure the detail layout is visible once the overlay is gone.
			rootLayout.setVisibility(VISIBLE);
			return true;
		}
		// False means the overlay was already hidden and nothing changed, so a caller can close
		// the overlay first and handle the event some other way only when false comes back.
		return false;
	}

	public void setClickListener(final OnClickListener _clickListener) {
		// Replaces any earlier listener; with null, taps on the four tagged controls do nothing.
		clickListener = _clickListener;
	}
	
	/**
	 * Forwards clicks to the registered click listener.
	 * 
	 * @param v
	 *            the View that was clicked
	 */
	@Override
	public void onClick(View v) {
		// v is the clicked control, and its tag (1 to 4) identifies which one it was.
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	public void setGridItems(List items) {
		// Each call builds a new adapter over items and replaces the previous one, then shows the
		// grid and hides the spinner just as showContent does.
		adapter = new PhotoAdapter(context, items);
		gridView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
		gridView.setFocusable(false);
		gridView.setVisibility(View.VISIBLE);
		progressContainer.setVisibility(View.GONE);
		
	}


	public void showContent() {
		gridView.setVisibility(View.VISIBLE);
		progressContainer.setVisibility(View.GONE);
		
	}


	public void showProgress() {		
		gridView.setVisibility(View.GONE);
		progressContainer.setVisibility(View.VISIBLE);
	
	}

	

	
	/**
	 * Receives grid item clicks through onItemClick; it stays null until setOnItemClickListener is
	 * called, and clicks that arrive while it is null are dropped.
	 */
	private OnItemClickListener itemClickListener = null;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Called by the strip with the tapped button's index (0 or 1); it shows the overlay and
	 * selects that position, the same as a top-gallery tap handled by ShowOnItemClickListener.
	 */
	@Override
	public void selectThumbnail(int thumb) {

		bottomGallery.setVisibility(VISIBLE);
		bottomGallery.setSelection(thumb);
	}

	public void setCaption(String pText) {
		// Sets the text of the bottom bar's caption button, which starts as
		// TextConstants.captionButtonLabel.
		captionView.setText(pText);
	}
	


}
