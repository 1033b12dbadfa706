/*
 * Scans fixed folders under external storage and turns the audio files found there into file URIs:
 * one list for call and voice recordings, one for downloaded and messaging-app audio. Each private
 * helper lists one folder, sorts it newest first and returns null when the folder is missing,
 * unreadable or empty. The two public methods concatenate those arrays folder by folder and keep
 * only entries whose extension matches. Order is therefore newest first within each folder but not
 * across folders.
 */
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

	/**
	 * Never returns null: when every folder is absent the result is an empty list. Accepted
	 * extensions are 3gpp, mp3 and m4a, compared case-sensitively, so a file ending in .MP3 is
	 * skipped.
	 */
	public List<Uri> getRecordingUriList() {
		File[] phoneRecordFiles = getPhoneRecordFileList();
		File[] recordCallFiles = getRecordCallFileList();
		File[] recordFiles = getRecordFileList();
		File[] recordingFiles = getRecordingFileList();
		File[] voiceRecorderFiles = getVoiceRecorderFileList();
		List<Uri> uriList = new ArrayList<>();


		if (phoneRecordFiles != null) for (File f : phoneRecordFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (recordCallFiles != null) for (File f : recordCallFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		// The Record listing also contains the Call subdirectory itself; having no matching
		// extension it is dropped, while its files come from the separate Record/Call listing
		// above.
		if (recordFiles != null) for (File f : recordFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (recordingFiles != null) for (File f : recordingFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}
		if (voiceRecorderFiles != null) for (File f : voiceRecorderFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("3gpp") || ext.equals("mp3") || ext.equals("m4a"))
				uriList.add(uri);
		}

		return uriList;
	}

	/**
	 * Unlike the recording list, this returns null when all four folders are missing or empty, so
	 * observers must handle null as well as an empty list. Only mp3 and 3gpp pass, so m4a files
	 * here are excluded.
	 */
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



		// Directories inside these folders are listed too; they survive only if their name happens
		// to end in a matching extension.
		if (downFiles != null) for (File f : downFiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}
		if (wAppMfiles != null) for (File f : wAppMfiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}
		if (wAppBisMfiles != null) for (File f : wAppBisMfiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}

		if (telegramMfiles != null) for (File f : telegramMfiles) {

			Uri uri = Uri.fromFile(f);
			String uriString = uri.toString();

			int startIndex = uriString.lastIndexOf(".");

			String ext = uriString.substring(startIndex + 1);
			if (ext.equals("mp3")|| ext.equals("3gpp"))
				uriList.add(uri);
		}



		return uriList;
	}

	/**
	 * Lists direct children only, without recursion. listFiles gives null when the path is not a
	 * readable directory. The sort runs before the empty check, and both null and zero-length
	 * results collapse to null so callers test one case.
	 */
	private File[] getDownloadMusicFileList() {
		File[] files;
		files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Download").listFiles();

		if (files != null) {
			// LASTMODIFIED_REVERSE puts the most recently modified file first.
			Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
			if (files.length != 0) {
				return files;
			}
		}


		return null;
	}

	private File[] getPhoneRecordFileList() {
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
	private File[] getRecordCallFileList() {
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
	private File[] getRecordFileList() {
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
	private File[] getRecordingFileList() {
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
	/**
	 * The folder name contains a space; File handles it directly, and Uri.fromFile later
	 * percent-encodes it in the URI string without affecting the extension test.
	 */
	private File[] getVoiceRecorderFileList() {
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

	/**
	 * Same pattern as the other helpers, pointed at a messaging app's audio media folder.
	 */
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
