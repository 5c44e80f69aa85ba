/*
 * Saves bitmaps as JPEGs under an app folder on external storage and decodes images back from
 * files, content URIs, byte arrays, skin resources and streams. Most save methods build the target
 * as ALBUM_PATH plus a subfolder plus a file name. They create each directory with createFile and
 * write only when the bitmap is non-null and storage is mounted. Decoders cut memory by
 * subsampling, either by a fixed factor of 2 or by a power of two chosen from the image bounds, or
 * by using RGB_565. closeQuietly is shared by several methods to close streams without throwing.
 */
package com.dalrivo.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class ScoreImage {
	
	private static final String tag = "xy-AllImage:";
	
	/*********  图片文件路径 **********/
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/7m_football/";
	/**
	 * The same folder as ALBUM_PATH, relative, without the external-storage root.
	 */
	public static String FILE_PATH = "/7m_football/";
	
	public final static String tempStr = "temp/";
	public final static String adStr = "ad/";
	public final static String themeStr = "theme/";
	public final static String faceStr = "face/";
	public final static String FOOT_PRINT = "footprint/";
	public static final String FOOT_PRINT_ = "footprint";
	public static final String FOOT_PRINT555 = "footprint555/";
	public static final String FOOT_PRINT555_ = "footprint555";
	
	public static final String suffix = ".7m"; // 自定义拍摄出来的图片文件
	public static File mCurrentPhotoFile; // 图片保存的路径

	/**
	 * Built once at class load from ALBUM_PATH, so reassigning ALBUM_PATH later does not move this
	 * directory.
	 */
	private static final File PHOTO_DIR = new File(ScoreImage.ALBUM_PATH + ScoreImage.tempStr);
	
	/*
	 * 获取拍照上传图片的名称
	 */
	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The timestamp has one-second resolution, so two saves in the same second get the same
		// name and the later one overwrites the file. The result has the form
		// IMGyyyyMMddHHmmss.jpg.7m.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg" + suffix;
	}
	/**  
	 * 判断SD卡是否已挂载
	 */  
	public static boolean isSD(){ 
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);		
	}
	 /**  
	  * 保存临时头像
	  */  
	public static String saveTempFace(Bitmap bm) throws IOException{  
		// saveFile writes nothing when storage is unmounted or the bitmap is null, but this path
		// is returned either way.
		ScoreImage.saveFile(bm, ScoreImage.tempStr, "face.jpg");
		return ScoreImage.ALBUM_PATH + ScoreImage.tempStr + "face.jpg";
    } 
	
	/**
	 * 保存图片到指定位置
	 * @param bm
	 * @param fileUrl
	 * @param fileName
	 * @throws IOException
	 */
	public static void saveFile(Bitmap bm, String fileUrl, String fileName) throws IOException{
		// fileUrl must end with '/', because the file name is appended directly, e.g. "temp/" +
		// "face.jpg".
		String fileStr = ALBUM_PATH + fileUrl;
		if(bm != null && isSD()){ 
			createFile(fileStr);
			File myCaptureFile = new File(fileStr + fileName);  
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        try {
	        // Encodes as JPEG at quality 80. The finally block closes the stream even if compress
	        // or flush throws.
	        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
	        bos.flush();  
	        } finally {
	        bos.close();    //关闭流 
	        }
		} 	
	}
	
	/**
	 * 保存错位图片到指定位置
	 * @param bm
	 * @param fileUrl
	 * @param fileName
	 * @throws IOException
	 */
	public static void saveFileOfImage(Bitmap bm, String fileUrl, String fileName) throws IOException{
		String fileStr = ALBUM_PATH + fileUrl;
		if(bm != null && isSD()){ 
			createFile(fileStr);
			File myCaptureFile = new File(fileStr + fileName);  
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
	        bos.flush();  
	        bos.close();    //关闭流 
		} 	
	}
	
	/**
	 * 获取图片
	 * @param fileName
	 * @return
	 */
	public static Bitmap getFileImg(String fileName) {
		// The name is resolved under ALBUM_PATH. BitmapFactory returns null if the file is missing
		// or cannot be decoded.
		return BitmapFactory.decodeFile(ALBUM_PATH + fileName);
	}
	
	/**
	 * 获取图片 ，给出完整的本地路径
	 * @param fileName
	 * @return
	 */
	public static Bitmap getFileImgWholePath(String fileName) {
		return BitmapFactory.decodeFile(fileName);
	}
	
	public static void createFile(String pathStr){
		// Splits on '/', drops empty tokens, and rejoins with a trailing '/' after each. It calls
		// mkdir on each prefix not yet present, e.g. "a/b/" tries "a/" and then "a/b/". mkdir
		// results are not checked.
		StringTokenizer st = new StringTokenizer(pathStr,"/");
		String path1 = "";
		String path2 = "";
		while(st.hasMoreTokens()){
			path1 = st.nextToken() + "/";
			path2 += path1;
			File inbox = new File(path2);
			if(!inbox.exists()){
				inbox.mkdir();
			}
		}
	}

	/*判断临时数据目录中的文件是否存在 若存在则删除*/
	public static void deleteFile(String pathStr) {
		// The path is relative to ALBUM_PATH, while deleteFileInFull takes a full path.
		File file = new File(ALBUM_PATH + pathStr);
		if(file.exists())
			file.delete();
	}
	
	/*判断临时数据目录中的文件是否存在 若存在则删除*/
	public static void deleteFileInFull(String pathStr) {
		File file = new File(pathStr);
		if(file.exists())
			file.delete();
	}
	
	//回收图片
	public static void rceycleBitmap(Bitmap bitmap){
		// Skips null and already-recycled bitmaps.
		if(bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
	
	/**
	 * 按一半尺寸解码图片
	 */
	public static Bitmap getLinePhotoImg(String fileName){
		Options opts = new Options();
		// A sample size of 2 halves each side, so a 2000x1000 file decodes to 1000x500, a quarter
		// of the pixels.
		opts.inSampleSize = 2;  
	    opts.inPurgeable = true;  
	    opts.inInputShareable = true;
	    return BitmapFactory.decodeFile(fileName,opts);
	}
	
	public static Bitmap getLinePhotoImgNoCompress(String fileName){
		Options opts = new Options();
	    opts.inPurgeable = true;  
	    opts.inInputShareable = true;
	    return BitmapFactory.decodeFile(fileName,opts);
	}
	
	public static String saveLinePhoto(Bitmap bm, String name) throws IOException{
		// Returns the path even when saveFile wrote nothing.
		ScoreImage.saveFile(bm, ScoreImage.tempStr, name + ".jpg");
		return ALBUM_PATH + ScoreImage.tempStr + name + ".jpg";
	}
	
    public static void saveRecordFile(Bitmap bm, String fileUrl, String fileName) throws IOException {
		String fileStr = ALBUM_PATH + fileUrl;
		if(bm != null && isSD()){ 
			createFile(fileStr);
			File myCaptureFile = new File(fileStr + fileName);  
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
	        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
	        bos.flush();  
	        bos.close();    //关闭流 
		} 		
	}
	
	public static String getPhotoUrlAndName(String fileUrl){
		// Only builds a fresh timestamped path; nothing is created or written.
		return ALBUM_PATH + fileUrl + getPhotoFileName();
	}
	
	public String compressBitmpa(Uri tarUri){
		return "";
	}
	
	public static Bitmap getBitmapFromUri(Context context, Uri uri){
		Bitmap mybitmap = null;
		ContentResolver resolver = context.getContentResolver();
		try {
			// Reads the whole stream into memory, then decodes at half size. Any failure,
			// including a null stream, is printed and null is returned.
			mybitmap = getPicFromBytes(readStream(resolver.openInputStream(Uri.parse(uri
		    		  .toString()))), null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return mybitmap;
	}
	
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		// Null bytes give null. A caller's options are changed in place: inSampleSize is forced to
		// 2, replacing any value it set.
		if (bytes != null) {
			if (opts != null) {
				opts.inPurgeable = true;
				opts.inSampleSize = 2;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				Options opts1 = new Options();
				opts1.inPurgeable = true;
				opts1.inSampleSize = 2;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts1);
			}
		}
		return bitmap;
	}
	
	public static byte[] readStream(InputStream inStream) throws Exception  
    {  
        // Copies in 1 KB chunks until read returns -1. The input stream is closed even on failure,
        // so the caller must not reuse it.
        byte[] buffer = new byte[1024];  
        int len = -1;  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        try {
        while ((len = inStream.read(buffer)) != -1)  
        {     
            outStream.write(buffer, 0, len);   
        }  
        } finally {
        inStream.close();  
        }
        byte[] data = outStream.toByteArray();  
        outStream.close();  
        return data;  
    }  
	
	/**  
	 * 保存截图   
	 * @param bmBg
	 * @return
	 */  
	public static String saveBitmap(Bitmap bmBg) {
		Bitmap b = bmBg;
		String photoName = ScoreImage.getPhotoFileName();
		// The path is computed before writing and is returned even if storage is unmounted or the
		// write failed.
		String photoPath = PHOTO_DIR + File.separator + photoName;
		if(b != null && isSD()){ 
			createFile(PHOTO_DIR.getPath());
			File targetFile = new File(photoPath);
			try { 
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile));
		        b.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
		        try {
					bos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(bos);
				}  
			} catch (FileNotFoundException e) {  
				e.printStackTrace();
			}  
		} 	
		return photoPath;
    } 
	
	/**
	 * 保存图片到指定位置
	 * @param bm
	 * @param fileUrl
	 * @param fileName
	 */
	public static String savePicFile(Bitmap bm, String fileUrl, String fileName){
		// Returns the saved path on success. It returns an empty string when the bitmap is null,
		// storage is unmounted, or an I/O error occurs.
		String fileStr = ALBUM_PATH + fileUrl;
		if(bm != null && isSD()){ 
			createFile(fileStr);
			File myCaptureFile = new File(fileStr + fileName);  
	        BufferedOutputStream bos;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
		        bos.flush();  
		        bos.close();    //关闭流 
		        return fileStr + fileName;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 	
		} 	
		return "";
	}
	
	/**
	 * 压缩bitmap到1M以内固定
	 * @param image
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// This first encode at full quality only measures the size. KB is integer division, so
		// 1,049,600 bytes gives 1025 and enters the loop.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Repeats while the JPEG is over 1024 KB, lowering quality by 5 each pass from 100. The
		// first pass encodes again at 100, and quality never goes below 0.
		while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {
			// compress appends to the stream, so it must be emptied before each new attempt.
			baos.reset();
			int i = baos.toByteArray().length / 1024;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 5;
		}
		// The result is decoded from the final JPEG bytes, so it is a new bitmap carrying the
		// compression loss. The input image is left unchanged and not recycled.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm,null, null);
		return bitmap;
	}
	
	//decodes image and scales it to reduce memory consumption  
	public static Drawable decodeFile(File f) {  
		BitmapDrawable d = null;
		try {  
			//decode image size  
			BitmapFactory.Options o = new BitmapFactory.Options();  
			// A bounds-only pass reads width and height without allocating pixels.
			o.inJustDecodeBounds = true;  
			FileInputStream fis = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(fis, null, o);  
			} finally {
				closeQuietly(fis);
			}

			int width_tmp = o.outWidth
			, height_tmp = o.outHeight;  
			int scale = 1;  
			// Doubles scale while both halved sides stay at least 400. For example, 3000x2000
			// becomes 1500x1000 with scale 2, then 750x500 with scale 4, and stops there because
			// 375 is below 400.
			while (true) {  
				if (width_tmp / 2 < 400 
						|| height_tmp / 2 < 400) {  
					break;  
				}  
				else {  
					width_tmp /= 2;  
					height_tmp /= 2;  
					scale *= 2;  
				}  
			}  

			//decode with inSampleSize  
			BitmapFactory.Options o2 = new BitmapFactory.Options();  
			o2.inSampleSize = scale;  
			// A second stream is opened because the first was consumed by the bounds pass and
			// closed.
			FileInputStream fis2 = new FileInputStream(f);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(fis2, null, o2);  
			} finally {
				closeQuietly(fis2);
			}
			d = new BitmapDrawable(bitmap);   
		} catch (FileNotFoundException e) { 
		}    

		// A missing file returns null, while a failed decode returns a drawable that wraps a null
		// bitmap.
		return d;  
	}
	
	public static String getPicFile(Activity activity, Bitmap bitmap, Date date) {
		String result = "";
		// Saves under footprint555 with a timestamped name, giving an empty string if nothing was
		// saved.
		result = ScoreImage.savePicFile(bitmap, ScoreImage.FOOT_PRINT555, ScoreImage.getPhotoFileName());
		new StringBuilder()
		.append("--返回图片是否为空:" + ( bitmap == null? "为空" : "不为空"))
		.append("\r\n第五步：文件：RecordAddActivity 方法：setPic 作用：保存图片并设置控件的图片 地址是" + result)
		.toString();
		// The caller's bitmap is recycled after saving, so it must not be drawn afterwards.
		if(bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return result;
	}
	
	public static File uriToFile(Uri uri)
	{
		
		String path = uri.toString();
		
		//去掉 ":" 及其后的 "//" 之前的前缀
		path = path.substring(path.indexOf(":")+3);
		
		File file = new File(path);
		return file;
	}

	/**
	 * 读取新的图片数据
	 */
	public static Drawable readBitMap(Context context, int resId) {
        Options opt = new Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha. The skin's resources are read, so the
        // active skin's version of resId is decoded.
        opt.inPreferredConfig = Bitmap.Config.RGB_565; 
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = ScoreStatic.skinController.getSkinResources().openRawResource(resId);
        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            closeQuietly(is);
        }
        return new BitmapDrawable(b);
	}

	/**
	 * The stream is not closed here; the caller owns it.
	 */
	public static Drawable readBitMap(InputStream is) {
		   Options opt = new Options();
	        opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	        opt.inPurgeable = true;
	        opt.inInputShareable = true;
	        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
	        return new BitmapDrawable(bitmap);
	}
	
	
	/**
	 * Same decode as readBitMap(InputStream), but returns the bare Bitmap, which may be null. The
	 * stream is left open.
	 */
	public static Bitmap readBitMapForBitmap(InputStream is) {
		   Options opt = new Options();
	        opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	        opt.inPurgeable = true;
	        opt.inInputShareable = true;
	        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
	        return bitmap;
	}

	/** Closes the stream; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		// A null argument is a no-op.
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
