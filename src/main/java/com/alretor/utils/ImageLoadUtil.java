/*
 * Loads images into ImageViews through Glide from URLs, local files and resource ids, and offers
 * bitmap helpers for downsampled decoding, JPEG quality compression and reading EXIF rotation.
 * Most public loaders come in Context, Activity and Fragment forms. Those forms only get a
 * RequestManager from Glide.with and pass it to a private method that sets the placeholder and
 * error drawables, the scale mode, optional crossfade and an optional size override. The URL core
 * loader can instead write a requested size into the address through setOnlyPicSize_qiniu or
 * setOnlyPicWidth_qiniu. The bitmap helpers chain together: getThumbnail and getCompressPic decode
 * at a sample size and then call compressImage, and dealPhotoBitmap adds rotation and optional
 * saving on top of getThumbnail. The only shared state is the static AppRequestManager that init
 * sets.
 */
package com.alretor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alretor.app.AppApplication;
import com.alretor.callback.ImageLoadCallBack;
import com.alretor.helper.GlideCircleTransform;
import com.alretor.helper.GlideRoundTransform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/***
 * 图片加载类
 */
public class ImageLoadUtil {

	/***
	 * Description：创建自己初始化的图片加载器
	 */
	public static RequestManager AppRequestManager;

	/**
	 * Private, so the class is used only through its static members.
	 */
	private ImageLoadUtil() {
		super();
	}

	/**
	 * Assigns AppRequestManager on the first call only, from AppApplication.mInstance; later calls
	 * leave the existing instance in place. A RequestManager built from a non-Activity context
	 * follows the application's lifetime rather than any one screen's.
	 */
	public static void init() {
		if (AppRequestManager == null) {
			AppRequestManager = Glide.with(AppApplication.mInstance);
		}
	}

	/***
	 * Description加载图片通过图片url绑定context
	 */
	private static void loadImage(Context context, String imageUrl,
                                  ImageView imageView, int width, int height, boolean openCrossFade,
                                  int defaultImageResources, int errorImageResources, boolean getFromQiNiu) {
		// Glide.with chooses the lifecycle from the context it is given: an Activity context ties
		// the load to that Activity, while other contexts tie it to the application.
		RequestManager requestManager = Glide.with(context);
		loadImage(context, requestManager, imageUrl, imageView, width, height,
				openCrossFade, defaultImageResources, errorImageResources,
				getFromQiNiu);
	}

	/***
	 * Description加载图片通过图片url绑定Fragment
	 */
	private static void loadImage(Fragment fragment, String imageUrl,
                                  ImageView imageView, int width, int height, boolean openCrossFade,
                                  int defaultImageResources, int errorImageResources, boolean getFromQiNiu) {
		// The fragment's RequestManager pauses and clears the load along with the fragment; its
		// Activity is passed on only as the context argument of the core loader.
		RequestManager requestManager = Glide.with(fragment);
		loadImage(fragment.getActivity(), requestManager, imageUrl, imageView,
				width, height, openCrossFade, defaultImageResources,
				errorImageResources, getFromQiNiu);
	}

	/***
	 * Description加载图片通过图片url绑定Activity
	 */
	private static void loadImage(Activity activity, String imageUrl,
                                  ImageView imageView, int width, int height, boolean openCrossFade,
                                  int defaultImageResources, int errorImageResources, boolean getFromQiNiu) {
		RequestManager requestManager = Glide.with(activity);
		loadImage(activity, requestManager, imageUrl, imageView, width, height,
				openCrossFade, defaultImageResources, errorImageResources,
				getFromQiNiu);
	}

	/***
	 * Description加载图片通过图片id绑定context
	 */
	private static void loadResImage(Context context, int imageResourcesId,
                                     ImageView imageView, int width, int height,
                                     boolean openCrossFade, int defaultImageResources,
                                     int errorImageResources) {
		// The context's Resources are handed on so that the core resource loader can read the
		// drawable's bounds when only a width is given.
		RequestManager requestManager = Glide.with(context);
		loadImage(context.getResources(), requestManager, imageResourcesId,
				imageView, width, height, openCrossFade, defaultImageResources,
				errorImageResources);
	}

	/***
	 * Description加载图片通过图片id绑定Fragment
	 */
	private static void loadResImage(Fragment fragment, int imageResourcesId,
                                     ImageView imageView, int width, int height,
                                     boolean openCrossFade, int defaultImageResources,
                                     int errorImageResources) {
		// The fragment must be attached, because its Activity supplies the Resources and
		// getActivity() returns null when it is not.
		RequestManager requestManager = Glide.with(fragment);
		loadImage(fragment.getActivity().getResources(), requestManager,
				imageResourcesId, imageView, width, height, openCrossFade,
				defaultImageResources, errorImageResources);
	}

	/***
	 * Description加载图片通过图片id绑定Activity
	 */
	private static void loadResImage(Activity activity, int imageResourcesId,
                                     ImageView imageView, int width, int height,
                                     boolean openCrossFade, int defaultImageResources,
                                     int errorImageResources) {
		RequestManager requestManager = Glide.with(activity);
		loadImage(activity.getResources(), requestManager, imageResourcesId,
				imageView, width, height, openCrossFade, defaultImageResources,
				errorImageResources);
	}

	/**
	 * 加载圆形图片
	 */
	public static void loadCircle(Context context, String url, ImageView imageView, int defaultImageResources, int errorImageResources) {

		// A resource id of 0 means no resource in Android, so a zero placeholder or error id falls
		// back to R.drawable.logo; the same fallback recurs in every loader here that sets these
		// drawables.
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		RequestManager requestManager=Glide.with(context);
		// Loads the URL center-cropped and through GlideCircleTransform, showing the placeholder
		// while loading and the error drawable on failure.
		requestManager.load(url).crossFade().error(errorImageResources)
				.placeholder(defaultImageResources)
				.centerCrop()
				.transform(new GlideCircleTransform(context))
				.into(imageView);
	}

	/**
	 * Requests the image at w by h pixels through override, fits it inside that box, then applies
	 * GlideRoundTransform with the given radius; the two drawable ids use the same 0-to-logo
	 * fallback as loadCircle.
	 */
	public static void loadRoundImage(Context context, String url, final ImageView imageView, int defaultImageResources, int errorImageResources, final int radius, int w, int h) {

		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		RequestManager requestManager=Glide.with(context);
		requestManager.load(url)
				.crossFade()
				.error(errorImageResources)
				.placeholder(defaultImageResources)
				.fitCenter()
				.override(w,h)
				.transform(new GlideRoundTransform(context,radius))
				.into(imageView);

	}




	/***
	 * Description将加载图片由Url形式具象化为本地流的形式 设置图片异步加载
	 */
	private static void loadImage(Context context,
                                  RequestManager requestManager, String imageUrl,
                                  ImageView imageView, int width, int height, boolean openCrossFade,
                                  int defaultImageResources, int errorImageResources, boolean getFromQiNiu) {
		// Core URL loader shared by the three private loadImage overloads. It chooses a target
		// size from the caller's width and height, from a height derived from a local file's
		// aspect ratio, or from the view's current size. For network URLs with getFromQiNiu it
		// writes the size into the address instead of overriding the decode size.
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		// getWidth and getHeight are 0 until the view has been laid out, so these starting values
		// can be 0; a 0 at the end means no override is applied.
		int realWidth = imageView.getWidth();
		int realHeight = imageView.getHeight();

		// A null or empty address becomes "", so the contains and startsWith checks below never
		// see null.
		imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
		boolean isFromNet = false;
		if (imageUrl.contains("http://") && imageUrl.startsWith("http://")) {
			isFromNet = true;
		}

		// Width only: for a local file, only the bounds are decoded and the height is scaled to
		// keep the aspect ratio. Example: a 1000x500 file with width 300 gives realHeight =
		// 500*300/1000 = 150 and realWidth 300.
		if (width != 0 && height == 0) {
			if (!isFromNet) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
				// allocating pixels.
				BitmapFactory.decodeFile(imageUrl, options);
				int srcWidth = options.outWidth;
				realHeight = (int) ((float) (options.outHeight * width) / srcWidth);
				realWidth = width;

			} else {
				// For network URLs the width goes into the address through setOnlyPicWidth_qiniu,
				// and realWidth and realHeight keep the view's size.
				if (getFromQiNiu) {
					imageUrl = setOnlyPicWidth_qiniu(width, imageUrl);
					LogUtils.e("经过七牛处理的图片:" + imageUrl);
				}
			}

		} else if (width != 0 && height != 0) {
			// Both given: local files, and network URLs without getFromQiNiu, use them as the
			// override size. With getFromQiNiu the size is written into the URL, and the override
			// falls back to the view's size.
			if (!isFromNet) {
				realHeight = height;
				realWidth = width;
			} else {
				if (getFromQiNiu) {
					imageUrl = setOnlyPicSize_qiniu(width, height, imageUrl);
				} else {
					realHeight = height;
					realWidth = width;
				}
			}
		} else if (width == 0 && height == 0) {
			// Neither given: only getFromQiNiu changes anything, putting the view's current size
			// into the URL, which is 0x0 if the view is not laid out yet. A zero width with a
			// nonzero height matches no branch, so the view's size is kept.
			if (getFromQiNiu) {
				imageUrl = setOnlyPicSize_qiniu(realWidth, realHeight, imageUrl);
			}

		}

		// If either real dimension is 0, override is skipped and Glide sizes the load from the
		// view itself; otherwise the image is decoded at realWidth by realHeight. The two outer
		// branches differ only in crossFade.
		if (openCrossFade) {
			if (realHeight == 0 || realWidth == 0) {
				requestManager.load(imageUrl).crossFade()
						.centerCrop().placeholder(defaultImageResources)
						.error(errorImageResources).into(imageView);
			} else {
				requestManager.load(imageUrl).crossFade()
						.centerCrop().placeholder(defaultImageResources)
						.error(errorImageResources).override(realWidth, realHeight)
						.into(imageView);
			}
		} else {
			if (realHeight == 0 || realWidth == 0) {
				requestManager.load(imageUrl)
						.placeholder(defaultImageResources).centerCrop()
						.error(errorImageResources).into(imageView);
			} else {
				requestManager.load(imageUrl).placeholder(defaultImageResources)
						.centerCrop().override(realWidth, realHeight)
						.error(errorImageResources).into(imageView);
			}
		}

	}

	/***
	 * Description将加载图片由Url形式具象化为本地流的形式 设置图片异步加载
	 */
	private static void loadSrcImage(RequestManager requestManager,
                                     String imageUrl, ImageView imageView, boolean openCrossFade,
                                     int defaultImageResources, int errorImageResources) {
		// Always crossfades and center-crops with no size override; the null-to-"" and 0-to-logo
		// rules are the same as in the core URL loader.
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
		requestManager.load(imageUrl).crossFade().centerCrop()
				.placeholder(defaultImageResources).error(errorImageResources)
				.into(imageView);

	}

	/**
	 * 将图片按照一定的宽度进行裁剪
	 */
	public static Bitmap getThumbnail(String srcPath, int width, int height) {
		// Two-pass decode: the first pass reads only the bounds, and the second decodes pixels at
		// a sample size chosen from them. Only the longer side is checked, each against its own
		// limit; a square image matches neither branch and is decoded at full size.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// The width is checked against width and the height against height.
		float hh = height;
		float ww = width;
		// 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: a 3000x2000 source with width 600 gives be = (int)(3000/600) = 5. The decoder
		// rounds inSampleSize down to a power of two, so it decodes at one quarter size, 750x500.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1; for example, a negative limit gives a negative ratio,
		// which is clamped here to 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// The result is a new bitmap decoded from the compressed JPEG bytes, not the sampled
		// bitmap itself.
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * 质量压缩方法
	 */
	public static Bitmap compressImage(Bitmap image) {
		// Re-encodes the bitmap as JPEG, lowering quality in steps of 10 from 100 until the
		// encoded size is 100 KB or less or quality reaches 0, then decodes those bytes into a new
		// Bitmap. The source bitmap is left as it is, and JPEG drops any transparency.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// 文件保存在100KB
		while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩,质量最低到0
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBM = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBM, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}


	/**
	 * 质量压缩方法
	 */
	public static Bitmap compressImage(Bitmap image,int size) {
		// Same as compressImage(Bitmap), but the size limit in KB is a parameter; a size of 0 or
		// less keeps lowering quality down to 0 for any image whose encoded data is 1024 bytes or
		// more.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// 文件保存在size KB
		while (baos.toByteArray().length / 1024 > size && options > 0) { // 循环判断如果压缩后图片是否大于size kb,大于继续压缩,质量最低到0
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%
			// ，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBM = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBM, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * bitmap to bytes
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		// 将位图转化为字节数组
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect and the bytes hold the whole
		// bitmap, alpha included.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();

	}

	//对图片进行裁剪裁剪成什么样子的图片
	public static String setOnlyPicSize_qiniu(int width, int height, String imgUrl) {
		// Appends a processing query to imgUrl. Example: width 200 and height 100 give imgUrl +
		// "?imageMogr2/auto-orient/thumbnail/!200x100r/gravity/Center/crop/200x100/interlace/1".
		// The query starts with "?", so imgUrl is expected to carry no query of its own.
		String result =  imgUrl + "?imageMogr2/auto-orient/thumbnail/!" + width + "x" + height + "r/gravity/Center/crop/" + width + "x" + height + "/interlace/1";
		return result;
	}

	//按宽度对图片进行缩放
	public static String setOnlyPicWidth_qiniu(int width, String imgUrl) {
		// Example: width 300 gives imgUrl + "?imageMogr2/auto-orient/thumbnail/300x/interlace/1",
		// which leaves the height unset.
		String result = imgUrl + "?imageMogr2/auto-orient/thumbnail/" + width + "x/interlace/1";
		return result;
	}

	/***
	 * Description将加载图片由资源id形式具象化为本地流的形势设置图片异步加载
	 */
	private static void loadImage(Resources resources,
                                  RequestManager requestManager, int imageResourcesId,
                                  ImageView imageView, int width, int height, boolean openCrossFade,
                                  int defaultImageResources, int errorImageResources) {
		// Resource-id form of the core loader: the same size rules, but with no network or address
		// handling. Width only: the bounds come from decodeResource, so a 400x200 resource with
		// width 100 gives realHeight = 200*100/400 = 50.
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		int realWidth = imageView.getWidth();
		int realHeight = imageView.getHeight();
		if (width != 0 && height == 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, imageResourcesId, options);
			int srcWidth = options.outWidth;
			realHeight = (int) ((float) (options.outHeight * width) / srcWidth);
			realWidth = width;
		} else if (width != 0 && height != 0) {
			realHeight = height;
			realWidth = width;
		}
		// As in the URL loader, a zero dimension skips override, and openCrossFade only adds
		// crossFade.
		if (openCrossFade) {
			if (realHeight == 0 || realWidth == 0) {
				requestManager.load(imageResourcesId).crossFade()
						.centerCrop().placeholder(defaultImageResources)
						.error(errorImageResources).into(imageView);
			} else {
				requestManager.load(imageResourcesId).crossFade()
						.centerCrop().placeholder(defaultImageResources)
						.error(errorImageResources)
						.override(realWidth, realHeight).into(imageView);
			}
		} else {
			if (realHeight == 0 || realWidth == 0) {
				requestManager.load(imageResourcesId)
						.placeholder(defaultImageResources).centerCrop()
						.error(errorImageResources).into(imageView);
			} else {
				requestManager.load(imageResourcesId)
						.placeholder(defaultImageResources).centerCrop()
						.error(errorImageResources)
						.override(realWidth, realHeight).into(imageView);
			}

		}
	}

	/***
	 * Description加载图片通过图片url绑定context
	 */
	public static void loadImageCenterCropMode(Context context, String imageUrl,
                                               ImageView imageView, int width, int height,
                                               int defaultImageResources, int errorImageResources,
                                               boolean openCrossFade) {
		RequestManager requestManager = Glide.with(context);
		loadImageCenterCropMode(requestManager, imageUrl, imageView, width,
				height, defaultImageResources, errorImageResources,
				openCrossFade);
	}

	/***
	 * Description加载图片通过图片url绑定Fragment
	 */
	public static void loadImageCenterCropMode(Fragment fragment, String imageUrl,
                                               ImageView imageView, int width, int height,
                                               int defaultImageResources, int errorImageResources,
                                               boolean openCrossFade) {
		RequestManager requestManager = Glide.with(fragment);
		loadImageCenterCropMode(requestManager, imageUrl, imageView, width,
				height, defaultImageResources, errorImageResources,
				openCrossFade);
	}

	/***
	 * Description加载图片通过图片url绑定Activity
	 */
	public static void loadImageCenterCropMode(Activity activity, String imageUrl,
                                               ImageView imageView, int width, int height,
                                               int defaultImageResources, int errorImageResources,
                                               boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageCenterCropMode(requestManager, imageUrl, imageView, width,
				height, defaultImageResources, errorImageResources,
				openCrossFade);
	}

	/***
	 * Description加载图片centerCrop模式，通过传入的RequestManager加载
	 */
	private static void loadImageCenterCropMode(RequestManager requestManager,
                                                String imageUrl, ImageView imageView, int width,
                                                int height, int defaultImageResources,
                                                int errorImageResources, boolean openCrossFade) {
		// Unlike loadImage, width and height go to override unchanged, so callers supply the
		// target size themselves. DiskCacheStrategy.ALL keeps both the downloaded source and the
		// cropped result on disk, so a later request for a different size can reuse the source.
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		if (openCrossFade) {
			// The requestManager passed in does the load, so it is tied to the caller's Activity or
			// Fragment.
			requestManager.load(imageUrl).crossFade()
					.error(errorImageResources)
					.placeholder(defaultImageResources).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(width, height).into(imageView);

		} else {
			requestManager.load(imageUrl)
					.error(errorImageResources)
					.placeholder(defaultImageResources).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(width, height).into(imageView);
		}

	}

	/***
	 * Description加载图片fitCenter模式，通过context绑定
	 */
	public static void loadImageFitMode(Context context, String imageUrl,
                                        ImageView imageView, int defaultImageResources,
                                        int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(context);
		loadImageFitMode(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}

	/***
	 * Description加载图片fitCenter模式，通过Fragment绑定
	 */
	public static void loadImageFitMode(Fragment fragment, String imageUrl,
                                        ImageView imageView, int defaultImageResources,
                                        int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(fragment);
		loadImageFitMode(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}

	/***
	 * Description加载图片fitCenter模式，通过Activity绑定
	 */
	public static void loadImageFitMode(Activity activity, String imageUrl,
                                        ImageView imageView, int defaultImageResources,
                                        int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageFitMode(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}

	/***
	 * Description加载图片fitCenter模式，通过传入的RequestManager加载
	 */
	private static void loadImageFitMode(RequestManager requestManager,
			String imageUrl, ImageView imageView, int defaultImageResources,
			int errorImageResources, boolean openCrossFade) {

		// Both branches apply the same 0-to-logo fallback and differ only in crossFade. fitCenter
		// scales the whole image to fit inside the view without cropping.
		if (openCrossFade) {
			defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
					: defaultImageResources;
			errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
					: errorImageResources;
			requestManager.load(imageUrl).crossFade()
					.error(errorImageResources)
					.placeholder(defaultImageResources)
					.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
					.into(imageView);
		} else {
			defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
					: defaultImageResources;
			errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
					: errorImageResources;
			requestManager.load(imageUrl)
					.error(errorImageResources)
					.placeholder(defaultImageResources)
					.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
					.into(imageView);

		}

	}

	/**
	 * Same two-pass decode as getThumbnail, with fixed limits of 480 wide and 800 tall. Example: a
	 * 1080x1920 portrait photo gives be = (int)(1920/800) = 2, so it decodes at 540x960 before
	 * compressImage brings the JPEG to 100 KB.
	 */
	public static Bitmap getCompressPic(String picPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(picPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(picPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Reads the EXIF rotation from the file before decoding, because a decoded Bitmap carries no
	 * EXIF data. The thumbnail is passed to PictureUtil.rotaingImageView with that degree, and the
	 * bitmap that call returns is the one saved and returned. savePath is used only when savePic
	 * is true.
	 */
	public static Bitmap dealPhotoBitmap(String srcPath, int width, int height,
			String savePath, boolean savePic) {
		int degree = readPictureDegree(srcPath);
		Bitmap bitmap = getThumbnail(srcPath, width, height);
		bitmap = PictureUtil.rotaingImageView(degree, bitmap);
		if (savePic) {
			PicUtil.savePic(bitmap, 100, savePath);
		}
		return bitmap;
	}

	/**
	 * Same as dealPhotoBitmap but with no EXIF rotation step, so a photo stored sideways with an
	 * orientation tag is returned sideways.
	 */
	public static Bitmap dealPicBitmap(String path, int width, int height,
			String savePath, boolean savePic) {
		Bitmap bitmap = getThumbnail(path, width, height);
		if (savePic) {
			PicUtil.savePic(bitmap, 100, savePath);
		}
		return bitmap;
	}

	/**
	 * Maps the EXIF orientation tag to a rotation of 0, 90, 180 or 270 degrees. A missing tag, a
	 * mirrored or transposed orientation, or any exception while reading the file gives 0, so
	 * callers cannot tell a failure from an upright image.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	public static void loadImageFileFitMode(Context context, File imageFile,
                                            ImageView imageView, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(context);
		loadImageFileFitMode(requestManager, imageFile, imageView,
				openCrossFade);
	}
	
	public static void loadImageFileFitMode(Fragment fragment,
                                            File imageFile, ImageView imageView, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(fragment);
		loadImageFileFitMode(requestManager, imageFile, imageView,
				openCrossFade);
	}
	
	public static void loadImageFileFitMode(Activity activity,
                                            File imageFile, ImageView imageView, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageFileFitMode(requestManager, imageFile, imageView,
				openCrossFade);
	}
	
	/**
	 * The file loaders set no placeholder or error drawable, so the 0-to-logo fallback does not
	 * apply here; fitCenter shows the whole image inside the view.
	 */
	private static void loadImageFileFitMode(RequestManager requestManager,
			File imageFile, ImageView imageView, boolean openCrossFade) {
		if (openCrossFade) {
			requestManager.load(imageFile).crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
					.into(imageView);
		} else {
			requestManager.load(imageFile)
					.diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
					.into(imageView);
		}
		
	}
	
	public static void loadImageFileCenterCropMode(Context context, File imageFile,
                                                   ImageView imageView, int width, int height, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(context);
		loadImageFileCenterCropMode(requestManager, imageFile, imageView, width,
				height, openCrossFade);
	}
	
	public static void loadImageFileCenterCropMode(Fragment fragment,
                                                   File imageFile, ImageView imageView, int width, int height, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(fragment);
		loadImageFileCenterCropMode(requestManager, imageFile, imageView, width,
				height, openCrossFade);
	}
	
	public static void loadImageFileCenterCropMode(Activity activity,
                                                   File imageFile, ImageView imageView, int width, int height, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageFileCenterCropMode(requestManager, imageFile, imageView,
				width, height, openCrossFade);
	}
	
	public static void loadImageUrl(Context context, String imageUrl,
                                    ImageView imageView, int defaultImageResources,
                                    int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(context);
		loadImageUrl(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}
	
	public static void loadImageUrl(Fragment fragment, String imageUrl,
                                    ImageView imageView, int defaultImageResources,
                                    int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(fragment);
		loadImageUrl(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}
	
	public static void loadImageUrl(Activity activity, String imageUrl,
                                    ImageView imageView, int defaultImageResources,
                                    int errorImageResources, boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageUrl(requestManager, imageUrl, imageView,
				defaultImageResources, errorImageResources, openCrossFade);
	}
	
	public static void loadImageUrl(Activity activity, String imageUrl,
                                    ImageView imageView,  boolean openCrossFade) {
		RequestManager requestManager = Glide.with(activity);
		loadImageUrl(requestManager, imageUrl, imageView, openCrossFade);
	}
	
	/**
	 * No scale transformation is requested, so Glide's into(ImageView) takes the crop or fit from
	 * the view's scaleType; disk caching keeps both the source and the result.
	 */
	private static void loadImageUrl(RequestManager requestManager,
			String imageUrl, ImageView imageView, int defaultImageResources,
			int errorImageResources, boolean openCrossFade) {
		defaultImageResources = defaultImageResources == 0 ? com.alretor.R.drawable.logo
				: defaultImageResources;
		errorImageResources = errorImageResources == 0 ? com.alretor.R.drawable.logo
				: errorImageResources;
		if (openCrossFade) {
			requestManager.load(imageUrl).error(errorImageResources)
					.placeholder(defaultImageResources).crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		} else {
			requestManager.load(imageUrl).error(errorImageResources)
					.placeholder(defaultImageResources)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}
	
	/**
	 * Variant with no placeholder and no error drawable; otherwise the same as the overload above.
	 */
	private static void loadImageUrl(RequestManager requestManager,
			String imageUrl, ImageView imageView, boolean openCrossFade) {
		if (openCrossFade) {
			requestManager.load(imageUrl).crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		} else {
			requestManager.load(imageUrl)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	/**
	 * Decodes the URL as a Bitmap and hands it to the callback instead of a view. The no-argument
	 * SimpleTarget requests the original size, so a large image is decoded at full resolution, and
	 * the load follows the lifecycle of the given context.
	 */
	public static void loadImageUrlGetBitmap(Context context, String imageUrl, final ImageLoadCallBack imageLoadCallBack) {

		Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				// Called on the main thread once the bitmap is ready.
				imageLoadCallBack.successful(resource);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// super.onLoadFailed runs first, and then failure() is called with no arguments,
				// so the exception does not reach the callback.
				super.onLoadFailed(e, errorDrawable);
				imageLoadCallBack.failure();
			}
		});
	}

	/**
	 * width and height go straight to override; the file is center-cropped to that box, and both
	 * the source and the result are disk-cached.
	 */
	private static void loadImageFileCenterCropMode(RequestManager requestManager,
			File imageFile, ImageView imageView, int width, int height, boolean openCrossFade) {
		if (openCrossFade) {
			requestManager.load(imageFile).crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.override(width, height).into(imageView);
		} else {
			requestManager.load(imageFile)
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.override(width, height).into(imageView);
		}
	}
}
