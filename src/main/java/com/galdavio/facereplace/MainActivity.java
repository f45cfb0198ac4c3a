/*
 * Home screen. onCreate records the display size in static fields and builds one shared pulsing
 * scale animation. When connected, it shows a wait dialog while an interstitial loads, and
 * adTimeoutTask polls until the ad shows or time runs out. Either way, setupViews then lays out
 * activity_main1, sizes views by screen width and wires the taps. Store icons open store pages,
 * while gallery and camera go through pickImage, which checks permissions and launches a picker or
 * the camera writing to photoFile. onActivityResult decodes the chosen picture into
 * BitmapHolder.bitmap and opens FrameActivity.
 */
package com.galdavio.facereplace;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Shared by all six store icons. It is created in onCreate before setupViews starts it on each
	 * icon, so setupViews must not run first.
	 */
	public static Animation pulseAnimation;
	public static int screenWidth,screenHeight,screenScale;
	/**
	 * Target file for the camera: named in setupViews, passed to the camera as a FileProvider URI,
	 * saved and restored through the instance state, and read again in onActivityResult for
	 * request 1888.
	 */
	public static File photoFile;
	ImageView villageIcon, missuIcon, horseIcon, faceIcon, photosliceIcon, loveIcon;
	ImageView gallery, camera;
	InterstitialAd interstitialAd;
	ImageView titleImage;
	/**
	 * Set once in onCreate from NetworkChecker. It decides whether the interstitial and banner are
	 * requested, and whether most store icons open a page or the no-connection dialog.
	 */
	private Boolean connected=false;
	private AlertDialog permissionDialog;
	Handler handler;
	ProgressDialog progressDialog;
	private NetworkChecker networkChecker;
	FrameLayout bannerContainer;
	private AdView bannerAdView;
	int adCountdown = 0;
	/**
	 * Polls every 500 ms on the main thread. If the ad has loaded, it shows the ad and dismisses
	 * the dialog, leaving the layout to the listener's b() callback. After 12 unsuccessful ticks,
	 * about six seconds, it dismisses the dialog, resets the count and builds the layout itself;
	 * otherwise it reposts itself.
	 */
	private Runnable adTimeoutTask = new Runnable() {
		@Override
		public void run() {
			adCountdown++;
			if (interstitialAd.isLoaded() ){
				interstitialAd.show();
				progressDialog.dismiss();
				handler.removeCallbacks(adTimeoutTask);

			} else if (adCountdown >= 12) {


				handler.removeCallbacks(adTimeoutTask);
				progressDialog.dismiss();
				adCountdown = 0;
				setContentView(R.layout.activity_main1);
				setupViews();
			} else {
				handler.postDelayed(this, 500);

			}

		}
	};
	private void showBannerAd() {
		try {
			bannerAdView = new AdView(this);
			bannerAdView.setAdSize(AdSize.a);
			bannerAdView.setAdUnitId(getString(R.string.banner_id));
			bannerContainer.addView(bannerAdView);

			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAdView.loadAd(adRequest);
		} catch (final Exception e) {
			// ad errors are ignored
		}

	}
	/**
	 * Builds a cancelable dialog whose one button closes it and opens this app's settings page.
	 */
	private void showPermissionDialog() {
		permissionDialog= new AlertDialog.Builder(this).create();
		permissionDialog.setTitle("Need Permissions");
		permissionDialog.setCancelable(true);
		permissionDialog.setCanceledOnTouchOutside(true);
		permissionDialog.setMessage("This app needs permissions to use this feature. You can grant them in app settings.");
		permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE, "GOTO SETTINGS", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				openAppSettings();
			}
		});

		if(permissionDialog != null && permissionDialog.isShowing()){
			permissionDialog.dismiss();
		}
		permissionDialog.show();
	}
	/**
	 * onActivityResult does not act on request code 101, so returning from settings does nothing
	 * there.
	 */
	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 101);
	}

	/**
	 * The user cannot cancel the wait dialog; only adTimeoutTask dismisses it. The first tick is
	 * posted before interstitialAd is assigned, but it runs on this thread's looper after this
	 * method returns, so the field is set by then.
	 */
	public void showInterstitialAd() {



		progressDialog = ProgressDialog.show(MainActivity.this, null,
				"Please wait..", false, false);

		handler = new Handler();
		handler.postDelayed(adTimeoutTask, 500);
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void b() {
				super.b();
				setContentView(R.layout.activity_main1);
				setupViews();
			}
		});
	}
	/**
	 * "gallery" in any letter case opens the image picker with request code 0. Any other string
	 * takes a photo into photoFile with request code 1888; these are the two codes
	 * onActivityResult looks for. From API 23 the three permissions are requested first through
	 * Dexter; below that, the picker or camera starts at once.
	 */
	public void pickImage(final String pick) {
		if(Build.VERSION.SDK_INT>=23) {
			Dexter.withActivity(this)
					.withPermissions(
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA)
					.withListener(new MultiplePermissionsListener() {
						@Override
						public void onPermissionsChecked(MultiplePermissionsReport report) {
							// Any denial shows the settings dialog, dismissing a visible earlier
							// one first so two are not stacked.
							if (report.getDeniedPermissionResponses().size() != 0) {
								if(permissionDialog != null && permissionDialog.isShowing()){
									permissionDialog.dismiss();
								}
								showPermissionDialog();
							}
							// The picker or camera starts only when all three permissions are
							// granted; a partial grant shows the dialog and stops there.
							if (report.areAllPermissionsGranted()) {
								if (pick.equalsIgnoreCase("gallery")) {

									Intent intent = new Intent(Intent.ACTION_PICK,
											android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

									startActivityForResult(intent, 0);
								} else {
									Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// The authority string must match the FileProvider declared
									// for the app, and it is the same in every getUriForFile call
									// in this class.
									Uri fileUri = FileProvider.getUriForFile(MainActivity.this, "com.galdavio.facereplace", photoFile);

									cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
									startActivityForResult(cameraIntent, 1888);

								}
							}

							report.isAnyPermissionPermanentlyDenied();
						}

						@Override
						public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
							// Goes straight on to the system permission prompt without showing any
							// explanation first.
							token.continuePermissionRequest();
						}
					}).
					withErrorListener(new PermissionRequestErrorListener() {
						@Override
						public void onError(DexterError error) {
						}
					})
					.onSameThread()
					.check();
		}else{
			if (pick.equalsIgnoreCase("gallery")) {

				Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(intent, 0);
				} else {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				Uri fileUri = FileProvider.getUriForFile(this, "com.galdavio.facereplace", photoFile);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(cameraIntent, 1888);

			}

		}
	}
	/**
	 * Needs the activity_main1 layout already set, plus screenWidth and pulseAnimation from
	 * onCreate. Sizes are fractions of screen width: on a 1080-pixel-wide screen the title is 1080
	 * by 180, camera and gallery are 270 square, and each store icon is 216 square.
	 */
	public void setupViews() {

		gallery = (ImageView) findViewById(R.id.gallery);
		camera = (ImageView) findViewById(R.id.camera);
		bannerContainer=(FrameLayout)findViewById(R.id.frmbanner);
		titleImage=(ImageView)findViewById(R.id.imgtitle);
		titleImage.getLayoutParams().width=screenWidth;
		titleImage.getLayoutParams().height=screenWidth/6;
		villageIcon = (ImageView) findViewById(R.id.village);
		missuIcon= (ImageView) findViewById(R.id.missu);
		loveIcon = (ImageView) findViewById(R.id.love);
		horseIcon = (ImageView) findViewById(R.id.horse);
		faceIcon = (ImageView) findViewById(R.id.face_icon);
		photosliceIcon = (ImageView) findViewById(R.id.photoslice);
		camera.getLayoutParams().width=screenWidth/4;
		camera.getLayoutParams().height=screenWidth/4;
		gallery.getLayoutParams().width=screenWidth/4;
		gallery.getLayoutParams().height=screenWidth/4;


		villageIcon.getLayoutParams().width=screenWidth/5;
		villageIcon.getLayoutParams().height=screenWidth/5;
		missuIcon.getLayoutParams().width=screenWidth/5;
		missuIcon.getLayoutParams().height=screenWidth/5;
		loveIcon.getLayoutParams().width=screenWidth/5;
		loveIcon.getLayoutParams().height=screenWidth/5;
		photosliceIcon.getLayoutParams().width=screenWidth/5;
		photosliceIcon.getLayoutParams().height=screenWidth/5;
		horseIcon.getLayoutParams().width=screenWidth/5;
		horseIcon.getLayoutParams().height=screenWidth/5;
		faceIcon.getLayoutParams().width=screenWidth/5;
		faceIcon.getLayoutParams().height=screenWidth/5;

		villageIcon.startAnimation(pulseAnimation);
		missuIcon.startAnimation(pulseAnimation);
		horseIcon.startAnimation(pulseAnimation);
		faceIcon.startAnimation(pulseAnimation);
		photosliceIcon.startAnimation(pulseAnimation);
		loveIcon.startAnimation(pulseAnimation);
		villageIcon.setOnClickListener(this);
		missuIcon.setOnClickListener(this);
		horseIcon.setOnClickListener(this);
		faceIcon.setOnClickListener(this);
		photosliceIcon.setOnClickListener(this);
		loveIcon.setOnClickListener(this);

		if(connected)
		{
			showBannerAd();

		}
		// Each call picks a new timestamped file, so every rebuild of the screen points the camera
		// at a fresh name; after a recreation onCreate puts back the name given to the camera.
		File path = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator);
		// Creates a folder named after the app_name string under the external storage root when it
		// is missing.
		if(!path.exists()) {
			path.mkdirs();
		}
		photoFile = new File(path,String.valueOf(System.currentTimeMillis())+getResources().getString(R.string.app_name)+".jpg");

		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pickImage("gallery");

			}
		});

		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pickImage("camera");

			}
		});
	}
	public void showNoInternetDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Sorry No Internet Connection please try again later");

		// add the buttons
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

			}
		});
		builder.create();
		builder.show();
	}
	/**
	 * Only RESULT_OK results are handled. The decoded picture is stored in the static
	 * BitmapHolder.bitmap rather than in the intent. Any exception, such as null data or a failed
	 * decode, ends in a toast and no navigation.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			try {
				Intent intent;
				Uri selectedImage;
				if (requestCode == 0) {
					selectedImage = data.getData();
					BitmapHolder.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
					intent = new Intent(MainActivity.this, FrameActivity.class);
					// Closes activities above an existing FrameActivity in the task; the camera
					// path below does not add this flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (requestCode == 1888) {
					if (resultCode == Activity.RESULT_OK) {
						// The camera wrote its image to the URI built from photoFile, so photoFile
						// must still name the same file here; that is why it is kept across
						// recreation.
						selectedImage = FileProvider.getUriForFile(this, "com.galdavio.facereplace", photoFile);
						BitmapHolder.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
						intent = new Intent(MainActivity.this, FrameActivity.class);
						startActivity(intent);
					}
				}

			} catch (Exception e) {
				Toast.makeText(this, "Sorry the image could not be loaded", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every store icon except face_icon checks connected first and otherwise shows the
		// no-connection dialog; face_icon always opens its store page.
		switch (v.getId()) {

			case R.id.missu:

				if (connected)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.missyouphotoframeshd"));
					startActivity(intent);
				}
				else
				{
					showNoInternetDialog();
				}
				break;
			case R.id.face_icon:
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("market://details?id=com.example.photoblendereffects"));
				startActivity(intent2);
				break;
			case R.id.love:
				if (connected)
				{
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lovephotoframes"));
					startActivity(intent3);
				}
				else
				{
					showNoInternetDialog();
				}
				break;
			case R.id.village:
				if (connected)
				{
					Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.villagephotoframes"));
					startActivity(intent4);
				}
				else
				{
					showNoInternetDialog();
				}
				break;
			case R.id.horse:
				if (connected)
				{
					Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.horsewithmansuit"));
					startActivity(intent5);
				}
				else
				{
					showNoInternetDialog();
				}
				break;
			case R.id.photoslice:
				if (connected)
				{
					Intent intent6 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.photoslicefashion"));
					startActivity(intent6);
				}
				else
				{
					showNoInternetDialog();
				}
				break;


		}

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Display size and pulseAnimation are set before either branch, because setupViews depends
		// on both, whether it runs now offline or later after the ad.
		super.onCreate(savedInstanceState);


		networkChecker=new NetworkChecker(getApplicationContext());
		connected=networkChecker.isConnected();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		pulseAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);

		if(connected)
		{
			showInterstitialAd();
		}
		else
		{
			setContentView(R.layout.activity_main1);

			setupViews();
		}
		// Null on a first launch; after recreation it holds the photoFile stored by
		// onSaveInstanceState.
		if(savedInstanceState != null)
		{
			photoFile = (File) savedInstanceState.getSerializable("photoFile");
		}

	}

	/**
	 * File is Serializable, so the camera target can be put in the bundle as it is.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("photoFile", photoFile);
	}
}
