package indian.browser.indianbrowser.files.music.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MusicListRepository {
	Context contexts;

	public MusicListRepository(Context contexts) {
		this.contexts = contexts;

	}

	public List<Uri> getRecordingUriList() {
		File[] files_1 = getRecordingFileList();
		File[] files_2 = getRecordingFileList2();
		File[] files_3 = getRecordingFileList3();
		File[] files_4 = getRecordingFileList4();
		File[] files_5 = getRecordingFileList5();
		List<Uri> uriList = new ArrayList<>();


		if (files_1 != null) for (File f : files_1) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (files_2 != null) for (File f : files_2) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (files_3 != null) for (File f : files_3) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (files_4 != null) for (File f : files_4) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (files_5 != null) for (File f : files_5) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}

		return uriList;
	}

	public List<Uri> getMusicUriList() {
		File[] downFiles = getDownloadMusicFileList();
		File[] wAppMfiles = getWhatsAppMusicFileList();
		File[] wAppBisMfiles = getWhatsAppBisMusicFileList();
		File[] telegramMfiles = getTelegramMusicFileList();
		if (downFiles == null
				&& wAppMfiles == null
				&& wAppBisMfiles == null
				&& telegramMfiles == null
				)
			return null;
		List<Uri> uriList = new ArrayList<>();



		if (downFiles != null) for (File f : downFiles) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}
		if (wAppMfiles != null) for (File f : wAppMfiles) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}
		if (wAppBisMfiles != null) for (File f : wAppBisMfiles) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}

		if (telegramMfiles != null) for (File f : telegramMfiles) {

			Uri uri = Uri.fromFile(f);
			String uris = uri.toString();

			int startIndex = uris.lastIndexOf(".");

			String ext = uris.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}



		return uriList;
	}

	private File[] getDownloadMusicFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Download").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}

	private File[] getRecordingFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/PhoneRecord").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}
	private File[] getRecordingFileList2() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Record/Call").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}
	private File[] getRecordingFileList3() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Record").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}
	private File[] getRecordingFileList4() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Recording").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}
	private File[] getRecordingFileList5() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Voice Recorder").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}

	private File[] getWhatsAppMusicFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/WhatsApp/Media/WhatsApp Audio").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}

	private File[] getWhatsAppBisMusicFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/WhatsApp Business/Media/WhatsApp Audio").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}
	private File[] getTelegramMusicFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Telegram/Telegram Audio").listFiles();

		if (files != null) {
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}

}
