/*
 * Shows images from URLs in ImageViews through a file cache under external storage, and also
 * launches a photo picker, recompresses large images to JPEG and copies files. loadImg maps a URL
 * to a cache path by its last path segment. If that file exists, it shows a half-size bitmap,
 * decoded once and kept in bitmapMap. Otherwise it adds the view to iamgeMap and starts one
 * download per URL. The download callback decodes the saved file, fills every waiting view and
 * removes the URL's entry; on failure it only removes the entry.
 */
package com.selvenor.code.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.DownloadListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;
import com.zfdang.multiple_images_selector.SelectorSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片相关操作的工具类
 * 
 */
public class ImageUtil {

	/**
	 * Folder path appended to the storage root to form each cached file's path; it is also handed
	 * to FileUtil in downLoadImgFile.
	 */
	private String headerPath = "/selratra/img/header/";

	/**
	 * Request code that selectPhoto passes to startActivityForResult; results from the picker
	 * return with it.
	 */
	public static final int REQUEST_CODE = 80000;

	private Context context;

	private BitmapUtils bitmapUtils;

	/**
	 * 防止多次请求同一个图片，或者多个相同url的imageview监听不到
	 */
	private List<ImageView> imageViewList;
	/**
	 * Maps a URL to the views waiting for its download; a key is present only while that URL's
	 * download is in flight.
	 */
	private Map<String, List<ImageView>> iamgeMap;
	/**
	 * Decoded bitmaps keyed by URL. Entries are added but never removed here, so they live as long
	 * as this object.
	 */
	private Map<String,Bitmap> bitmapMap;

	public ImageUtil(Context context) {
		this.context = context;
		imageViewList = new ArrayList<>();
		iamgeMap = new HashMap<>();
		bitmapMap = new HashMap<>();
		bitmapUtils = new BitmapUtils(context);
	}




	private String getNetFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	/**
	 * Storage root + headerPath + file name, e.g. "<root>/selratra/img/header/b.png".
	 */
	public String getNativeImagPath(String url) {
		// Only the last segment is used, so different URLs that end in the same name share one
		// cache file.
		return getSDPath() + headerPath + getNetFileName(url);
	}

	public void loadImg(ImageView imageView, final String url, DownloadListener downloadListener) {
		// A null or blank URL is logged and ignored, and the view keeps whatever it showed.
		if (url == null || url.trim().equals("")) {
			LogUtil.debug("地址不合法");
			return;
		}
		final String fileName = getNativeImagPath(url);
		if (fileIsExists(fileName)) {
			if(bitmapMap.containsKey(url)){
				imageView.setImageBitmap(bitmapMap.get(url));
			}else {
				// The decode can yield null, and that null is cached under the URL like any
				// bitmap.
				Bitmap bitmap = getBitmapFromFile(url);
				bitmapMap.put(url,bitmap);
				imageView.setImageBitmap(bitmap);
			}
		} else {
			LogUtil.debug("文件不存在");
			// Only the first request for a URL starts a download. Requests made while it runs join
			// the waiting list, so the file is fetched once.
			if (!iamgeMap.containsKey(url)) {
				LogUtil.debug("图片加入下载");
				List<ImageView> imageViews = new ArrayList<ImageView>();
				imageViews.add(imageView);
				iamgeMap.put(url, imageViews);
				// Only the first caller's listener is attached; listeners passed by later callers
				// for the same URL are not used.
				downLoadHeaderImg(url, fileName,downloadListener);
			} else {
				LogUtil.debug("图片已经在下载");
				iamgeMap.get(url).add(imageView);
			}

		}
	}
	
	public void downLoadImgFile(String url){
		FileUtil fileUtil = new FileUtil(context);
		fileUtil.setFileImgPath(headerPath);
		fileUtil.downLoadImgFile(url);
	}

	/**
	 * Any exception, such as one thrown for a null path, counts as the file being missing.
	 */
	public boolean fileIsExists(String fielPath) {
		try {
			File f = new File(fielPath);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            网络地址路径
	 * @param target
	 *            本地保存路径
	 */
	private void downLoadHeaderImg(final String url, String target,final DownloadListener downloadListener) {
		HttpUtils http = new HttpUtils();
		// Saves straight to the cache path that loadImg checks, so later calls find the file and
		// skip downloading.
		http.download(url, target, true, true, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				LogUtil.debug("开始下载");
				if (downloadListener != null){
					downloadListener.startDownLoad();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtil.debug("下载中");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if (downloadListener != null){
					downloadListener.endDownLoad();
				}
				LogUtil.debug("下载成功");
				// Reads the saved file back at half size and caches it, so views added later skip
				// decoding.
				Bitmap bitmap = getBitmapFromFile(url);
				bitmapMap.put(url,bitmap);
				List<ImageView> imageViews = iamgeMap.get(url);
				for (ImageView imageView : imageViews) {
					imageView.setImageBitmap(bitmap);
				}
				imageViews.clear();
				iamgeMap.remove(url);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.debug("下载失败");
				// Dropping the key lets a later loadImg for this url download it again.
				iamgeMap.remove(url);
			}
		});
	}

	private String getInnerSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Both branches return the external storage root, so the mounted check does not change the
	 * result.
	 */
	private String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
		}else{
			sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
		}
		return sdDir.getPath();
	} 

	public Bitmap getBitmapFromFile(final String url) {
		String filePath = getNativeImagPath(url);
		if (fileIsExists(filePath)) {
			// inSampleSize 2 decodes at half width and half height, e.g. a 1000x800 file becomes a
			// 500x400 bitmap.
			return BitmapFactory.decodeFile(filePath, getBitmapOption(2));
		}else{
			return null;
		}
	}

	public Bitmap getBitmapFromNativeFile(final String filePath) {
		if (fileIsExists(filePath)) {
			return BitmapFactory.decodeFile(filePath, getBitmapOption(2));
		}else{
			return null;
		}
	}

	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}
	/**
	 * 选择图片
	 * @param mResults
	 * @param photoCount
     */
	public void selectPhoto(ArrayList<String> mResults,int photoCount){
		// context must be an Activity, because of the cast below; results come back to that
		// Activity's onActivityResult with REQUEST_CODE.
		Intent intent = new Intent(context, ImagesSelectorActivity.class);
		// max number of images to be selected
		intent.putExtra(SelectorSettings.SELECTOR_MAX_IMAGE_NUMBER, photoCount);
		// min size of image which will be shown; to filter tiny images (mainly icons)
		intent.putExtra(SelectorSettings.SELECTOR_MIN_IMAGE_SIZE, 100000);
		// show camera or not
		intent.putExtra(SelectorSettings.SELECTOR_SHOW_CAMERA, true);
		// pass current selected images as the initial value
		intent.putStringArrayListExtra(SelectorSettings.SELECTOR_INITIAL_SELECTED_LIST, mResults);
		// start the selector
		((Activity)context).startActivityForResult(intent, REQUEST_CODE);
	}

	public ArrayList<String> getPhotoFromSelectPhotos(Intent data){
		// Returns the picker's list of selected paths unchanged, after logging the count and each
		// path.
		final ArrayList<String> mResults = data.getStringArrayListExtra(SelectorSettings.SELECTOR_RESULTS);
		assert mResults != null;
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("Totally %d images selected:", mResults.size())).append("\n");
		for (final String result : mResults) {
			sb.append(result).append("\n");
		}
		LogUtil.debug(sb.toString());
		LogUtil.debug("图片列表"+mResults.toString());
		return mResults;
	}

	/**
	 * 随机获取默认背景的下标
	 * @param id
	 * @return
     */
	public int getDefaultBg(int[] id){
		// Math.random is in [0,1), so for an array of 5 the result is 0 to 4; it returns an index,
		// not the id itself.
		int r = (int) (Math.random()*id.length);
		return r;
	}

	/**
	 * 图片压缩 -仅通用版
	 *
	 * @param outputFile
	 */
	public static  File scalFile(File outputFile,String fileName) {

		String path = outputFile.getPath();
		// The file size in bytes drives both the threshold and the scale below.
		double fileSize = outputFile.length();//获取文件大小
		BitmapFactory.Options options = null;
		// Files under 400*576 = 230400 bytes, and files that do not decode as an image, are
		// returned unchanged.
		if (fileSize >= 400 * 576) {

			options = new BitmapFactory.Options(); //通过这个bitmapFactory.options可以设置图片的缩放程度并且不占用内存（true）
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);
			if (options.outMimeType == null)
				return outputFile;

			int height = options.outHeight;//图片原始的高
			int width = options.outWidth;//图片原始的宽
			// Scale is the size over 230400. E.g. a 921600-byte file gives scale 4, so
			// inSampleSize is sqrt(4) = 2 and each side is halved on decode.
			double scale = fileSize / (400 * 576); //计算压缩比例
			if (scale < 1) {
				scale = 1;
			}
			options.outHeight = (int) (height / scale);
			options.outWidth = (int) (width / scale);
			// The square root is truncated: a 2,000,000-byte file gives scale about 8.68, root
			// about 2.95, so inSampleSize 2.
			options.inSampleSize = (int) Math.sqrt(scale);

			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			// The result goes to a temp file, is copied over the original, and the temp file is
			// deleted. The input file is overwritten in place. If the temp file can't be made or
			// written, the original is returned unchanged.
			Uri templeUri = createImageFile(fileName);
			if (templeUri == null)
				return outputFile;
			File templeFile = new File(templeUri.getPath());//利用createImageFile方法创建一个临时的文件来存放压缩的图片
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(templeFile);
				// Re-encodes as JPEG at quality 80 whatever the source format was.
				bitmap.compress(Bitmap.CompressFormat.JPEG,80,fos); //压缩比例为80，并输出到fos中
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				templeFile.delete();
				return outputFile;
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();//回收解码出的图片
			}else{
				templeFile = new File(createImageFile(fileName).getPath());
				copyFileUsingFileChannels(outputFile,templeFile);
			}
			// After this copy, outputFile keeps its path but holds the JPEG data.
			copyFileUsingFileChannels(templeFile,outputFile);
			templeFile.delete();//将临时文件删除掉
		}
		return outputFile;
	}

	/**
	 * 创建图片文件
	 *
	 * @param fileName
	 * @return 返回文件路径, null if the file could not be created
	 */
	public static Uri createImageFile(String fileName) {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("HH-mm-ss").format(new Date());
		// The prefix joins fileName with an 8-character HH-mm-ss time, so it always meets
		// createTempFile's 3-character minimum. createTempFile adds its own unique part, so calls
		// in the same second still get separate files.
		String imageFileName = fileName + timeStamp;
		// Temp files go to the shared public Pictures directory.
		File storageDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES);
		File image = null;
		try {
			image = File.createTempFile(
					imageFileName,  /* prefix */
					".jpg",         /* suffix */
					storageDir      /* directory */
			);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return Uri.fromFile(image);
	}


	/**
	 * 文件复制
	 * @param source
	 * @param dest
	 */
	public static void copyFileUsingFileChannels(File source, File dest){
		// Errors are printed, not thrown, so the method returns normally whether or not the copy
		// worked.
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
			inputChannel = new FileInputStream(source).getChannel();
			outputChannel = new FileOutputStream(dest).getChannel();
			// Opening dest with FileOutputStream truncates it; transferFrom then writes up to the
			// source's size in bytes, starting at position 0.
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// Closing each channel also closes the file stream it was obtained from.
			try {
				if (inputChannel != null) {
					inputChannel.close();
				}
				if (outputChannel != null) {
					outputChannel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
