/*
 * Plays one video whose location arrives in the "video_url" intent extra, and offers close, share
 * and delete actions through floating buttons. onStart builds a new SimpleExoPlayer and onStop
 * releases it, so each start resumes from the position saved at the last release; onPause only
 * clears play-when-ready. The activity registers itself as the player's listener, and state
 * changes drive the screen-keep-on flag and a buffering spinner. A settings button shows or hides
 * the share and delete layouts, and fabExpanded records which one is showing.
 */
package indian.browser.indianbrowser.files.storage.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton

import indian.browser.indianbrowser.R
import indian.browser.indianbrowser.utils.Utils

import java.io.File

class PlayVideoActivity : AppCompatActivity(), Player.EventListener {

    // passed to preparePlayer as the media type, so the local file is played as a progressive source
    private val dashUrl = "https://storage.googleapis.com/wvmedia/clear/vp9/tears/tears_uhd.mpd"
    /**
     * Milliseconds saved by releasePlayer and applied by initializePlayer; it starts at 0, so the
     * first start plays from the beginning.
     */
    private var playbackPosition: Long = 0
    private    var     mCurrentWindow: Int = 0
    private var mPlaybackPosition: Long = 0
    /**
     * lateinit: pausePlayer and onResume rely on onStart having assigned it, and the lifecycle
     * runs onStart before onResume and onPause.
     */
    private lateinit var simpleExoplayer: SimpleExoPlayer
    /**
     * True while the share and delete layouts are visible; openSubMenusFab and closeSubMenusFab
     * keep it in step.
     */
    private var fabExpanded = false
    private var filePath = ""

    /**
     * Built on first use and shared by every player instance across restarts; the string is the
     * user agent for network loads.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only up to API level M (23) is the title bar removed and full screen set;
        // requestWindowFeature must run before setContentView or it throws.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(R.layout.activity_play_video)

        // toString turns a missing extra into the text "null", so filePath is never a Kotlin null.
        filePath = intent.getStringExtra("video_url").toString()

        val closeVideoBtn: FloatingActionButton = findViewById(R.id.closeVideoBtn)
        closeVideoBtn.setOnClickListener {
            // finish activity
            finish()
            // override activity transition animation
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }

        findViewById<View>(R.id.fab_audio_layout).findViewById<FloatingActionButton>(R.id.fabSetting).setOnClickListener {
            // The same button toggles, so fabExpanded picks the opposite of the current state.
            if (fabExpanded == true) {
                closeSubMenusFab()
            } else {
                openSubMenusFab()
            }
        }

        // Share takes the path part of the parsed URI as a File, and FileProvider maps it to a
        // content URI under this authority. getUriForFile throws IllegalArgumentException for a
        // file outside the configured paths. The read flag lets the receiving app open the URI,
        // and resolveActivity skips startActivity when no app handles the intent.
        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabShare).setOnClickListener {
            val fileUri = Uri.parse(filePath)
            val pathString = fileUri.path.toString()
            val videoFile = File(pathString)
            val videoURI = FileProvider.getUriForFile(applicationContext, "indian.browser.indianbrowser.fileprovider", videoFile)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI)
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (shareIntent.resolveActivity(packageManager) != null) startActivity(shareIntent)
        }

        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabDelete).setOnClickListener {

            // Delete builds the File from filePath as given, without parsing it as a URI. On
            // success the activity finishes first, and the toast still shows because it uses the
            // application context.
            val videoFile = File(filePath)
            if (Utils.deleteRequestedFile(applicationContext, videoFile)) {
                finish()
                Toast.makeText(applicationContext, "Video successfully deleted.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, "Video not deleted.", Toast.LENGTH_LONG).show()
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    public override fun onStop() {
        super.onStop()
        // The player is released here because onStart always builds a new one.
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Zero means there is nothing to restore, so the seek is skipped.
        if (mPlaybackPosition != 0L) {
            simpleExoplayer.seekTo(mCurrentWindow, mPlaybackPosition)
        }
    }

    private fun pausePlayer() {
        simpleExoplayer.playWhenReady = false
        simpleExoplayer.playbackState
    }

    // Video Player Code

    private fun initializePlayer() {
        // A new instance on every start, because releasePlayer leaves the previous one unusable.
        simpleExoplayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        // Order: prepare the source, attach the player to the view, seek to the saved position,
        // request play, then start receiving state callbacks.
        preparePlayer(filePath,dashUrl)
        findViewById<PlayerView>(R.id.exoplayerView).player = simpleExoplayer
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }

    private fun buildMediaSource(uri: Uri, type: String): MediaSource {
        // Only the exact string "dash" selects the DASH factory. Any other value, including the
        // URL passed in from initializePlayer, falls through to the progressive factory.
        return if (type == "dash")
            DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        else
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun preparePlayer(videoUrl: String, type: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri, type)
        simpleExoplayer.prepare(mediaSource)
    }

    private fun releasePlayer() {
        // The position is read before release because the player cannot be queried after it is
        // released.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The screen stays on only while play is requested and the state is BUFFERING or READY.
        // For example, paused in READY gives false, and playing in BUFFERING gives true.
        findViewById<PlayerView>(R.id.exoplayerView).keepScreenOn = !(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !playWhenReady)
        // IDLE matches neither branch, so the spinner keeps whatever visibility it had.
        if (playbackState == Player.STATE_BUFFERING)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }
    // video play code end

    // FAB Setting start

    private fun closeSubMenusFab(){
        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabDelete).visibility = View.INVISIBLE
        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabShare).visibility = View.INVISIBLE
        findViewById<View>(R.id.fab_audio_layout).findViewById<FloatingActionButton>(R.id.fabSetting).setImageResource(R.drawable.ic_plus)
        fabExpanded = false
    }

    private fun openSubMenusFab(){
        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabDelete).visibility = View.VISIBLE
        findViewById<View>(R.id.fab_audio_layout).findViewById<LinearLayout>(R.id.layoutFabShare).visibility = View.VISIBLE
        findViewById<View>(R.id.fab_audio_layout).findViewById<FloatingActionButton>(R.id.fabSetting).setImageResource(R.drawable.ic_close_black_24dp)
        fabExpanded = true
    }

    // FAB Setting end

    // close the player with a slide transition
    override fun onBackPressed() {
        // These are the same slide animations the close button uses.
        super.onBackPressed()
        finish()
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
