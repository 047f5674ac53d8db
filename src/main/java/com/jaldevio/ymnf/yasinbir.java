/*
 * Shows one of six numbered sections (Arabic text in a bundled font, transliteration, meaning and
 * a title) and plays its audio, chosen by a "location" string extra parsed into section. The
 * section number picks the raw audio and string resources. It also drives the previous and next
 * buttons, which restart this same activity with a neighbouring number, or open the activity
 * screen past either end. Once playback starts, a Handler-posted Runnable refreshes the time
 * labels and seek bar every 100 ms; dragging the seek bar halts that loop, seeks, and restarts it.
 * Zoom buttons change shared size counters, onPause pauses audio, and onDestroy ends the loop and
 * releases the player.
 */
package com.jaldevio.ymnf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The activity is its own completion listener for the player and change listener for the seek bar,
 * so the callbacks below are those hooks.
 */
public class yasinbir extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Replaced in onCreate by the chosen section's player after the placeholder is released; this
	 * activity owns it until onDestroy releases it.
	 */
	private MediaPlayer mp ;
	
	private ImageButton btnPlay;
	private Button btnPrevious;
	private Button btnNext;
	private SeekBar songProgressBar;
	/**
	 * Created with the activity on the main thread, so the posted Runnable runs there and may
	 * update views directly.
	 */
	private Handler mHandler = new Handler();
	private Utilities utils;
	/**
	 * Values 1 to 6 select content; any other value keeps the placeholder player and leaves the
	 * text views without section text.
	 */
	int section;
	/**
	 * Arabic text size; size_iki is shared by the transliteration and meaning views, and both move
	 * by 2 per zoom click.
	 */
	private int size;
	private int size_iki = 0;
	private ZoomButton zoombir;
	private ZoomButton zoomiki = null;
	TextView arap;
	TextView turkce;
	TextView meal;
	TextView Textbaslik;
	TextView Textanlam;
	TextView Textokunus;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private AdView mAdView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hazir);
       //Gösterilecek bölümün numarası
        Intent intent=getIntent();
        String location = intent.getStringExtra("location");
        // Integer.parseInt throws NumberFormatException when the extra is absent or not a number,
        // so every caller must pass a digit string.
        section= Integer.parseInt(location);
        
        btnPlay = findViewById(R.id.btnPlay);
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);
        songProgressBar = findViewById(R.id.songProgressBar);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
		mAdView = findViewById(R.id.reklam);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
        
      //MediaPlayer Oluşturuyoruz
		mp = new MediaPlayer();
		
		//Utilities
		utils = new Utilities();
		
		//Seekbar Değişikliği
		songProgressBar.setOnSeekBarChangeListener(this); 
		
		//MediaPlayer
		mp.setOnCompletionListener(this);
		
		//Textleri Oluşturma
		arap = findViewById(R.id.arap);
		turkce = findViewById(R.id.okunus);
		meal = findViewById(R.id.anlam);
		Textbaslik = findViewById(R.id.Textbaslik);
		Textanlam = findViewById(R.id.Textanlam);
		Textokunus = findViewById(R.id.Textokunus);
		
        // Each branch releases the placeholder before MediaPlayer.create, which returns an already
        // prepared player, so the play button can call start without a prepare step.
        if(section==1){
		mp.release();
		mp = MediaPlayer.create(yasinbir.this, R.raw.yasinbir);
		arap.setText(R.string.arapca1);
		meal.setText(R.string.aa);
		turkce.setText(R.string.a);
		Textbaslik.setText(R.string.ya);
		Textanlam.setText(R.string.anlam);
		Textokunus.setText(R.string.okunus);
        }
        else if(section==2)
        {
        	mp.release();
        	mp = MediaPlayer.create(yasinbir.this, R.raw.yasiniki);
        	arap.setText(R.string.arapca2);
    		meal.setText(R.string.ab);
    		turkce.setText(R.string.b);
    		Textbaslik.setText(R.string.yb);
    		Textanlam.setText(R.string.anlam);
    		Textokunus.setText(R.string.okunus);    	
        }
        else if(section==3)
        {
        	mp.release();
        	mp = MediaPlayer.create(yasinbir.this, R.raw.yasinuc);
        	arap.setText(R.string.arapca3);
      		meal.setText(R.string.ac);
      		turkce.setText(R.string.c);
      		Textbaslik.setText(R.string.yc);
      		Textanlam.setText(R.string.anlam);
      		Textokunus.setText(R.string.okunus);
        }
        else if(section==4)
        {
        	mp.release();
        	mp = MediaPlayer.create(yasinbir.this, R.raw.yasindort);
        	arap.setText(R.string.arapca4);
      		meal.setText(R.string.ad);
      		turkce.setText(R.string.d);
      		Textbaslik.setText(R.string.yd);
      		Textanlam.setText(R.string.anlam);
      		Textokunus.setText(R.string.okunus);
        }
        else if(section==5)
        {
        	mp.release();
        	mp = MediaPlayer.create(yasinbir.this, R.raw.yasinbes);
        	arap.setText(R.string.arapca5);
      		meal.setText(R.string.ae);
      		turkce.setText(R.string.e);
      		Textbaslik.setText(R.string.ye);
      		Textanlam.setText(R.string.anlam);
      		Textokunus.setText(R.string.okunus);
        }
        else if(section==6)
        {
        	mp.release();
        	mp = MediaPlayer.create(yasinbir.this, R.raw.yasinalti);
        	arap.setText(R.string.arapca6);
      		meal.setText(R.string.af);
      		turkce.setText(R.string.f);
      		Textbaslik.setText(R.string.yf);
      		Textanlam.setText(R.string.anlam);
      		Textokunus.setText(R.string.okunus);
        }
        // Font dosyasini assest klasorunden yukleyelim
        Typeface font = Typeface.createFromAsset( getAssets(), "fonts/ShaikhHamdullahMushaf.ttf" );
      //Yükleme işleminden sonra setTypeface çalıştıralım
        arap.setTypeface(font);
   
        //ZoomButtonlar
        size=32;
        // TextView.setTextSize(float) uses sp units; after two zoom-in clicks the sizes are 36 and
        // 22.
        size_iki=18;
        arap.setTextSize(size);
        meal.setTextSize(size_iki);
		turkce.setTextSize(size_iki);
		zoombir = findViewById(R.id.zoomButton1);
		zoombir.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View view) {
				size=size+2;
				size_iki=size_iki+2;
		
				   arap.setTextSize(size);
				   meal.setTextSize(size_iki);
				   turkce.setTextSize(size_iki);
		        
			}
		});
		zoomiki = findViewById(R.id.zoomButton2);
		zoomiki.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View view) {
				// Three zoom-out clicks from the start give 26 and 12.
				size=size-2;
				size_iki=size_iki-2;
		
				   arap.setTextSize(size);
				   meal.setTextSize(size_iki);
				   turkce.setTextSize(size_iki);
		        
			}
		});	
		//Önceki düğmesi
		btnPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// From section 1, t is 0, which leaves for the activity screen; otherwise t is
				// sent as a string to match the parse in onCreate. Playback is stopped before
				// finish so audio does not outlive the screen.
				int t = section-1;
				if(t==0){
					Intent intent=new Intent(getApplicationContext(), activity.class);
					startActivity(intent);
					mp.stop();
					finish();			
				}
				else
				{
					Intent intent=new Intent(getApplicationContext(), yasinbir.class);
					intent.putExtra("location", String.valueOf(t));
					startActivity(intent);
					mp.stop();
					finish();
				}
			}
		});
		
		//Sonraki düğmesi
		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				int m = section+1;
				// 7 is one past the last section, so Next from section 6 returns to the activity
				// screen.
				if(m==7){
					Intent intent=new Intent(getApplicationContext(), activity.class);
					startActivity(intent);
					mp.stop();
					finish();
				}
				else
				{
					Intent intent=new Intent(getApplicationContext(), yasinbir.class);
					intent.putExtra("location", String.valueOf(m));
					startActivity(intent);
					mp.stop();
					finish();
				}
			}
		});
		
		//PlayPause düğmesi
		btnPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Toggles between pause and resume and swaps the button image to show the next
				// action.
				if(mp.isPlaying()){
					if (mp != null) {
						mp.pause();
						// Changing button image to play button
						btnPlay.setImageResource(R.drawable.btn_play);
					}
				}else
				{
					//Çalmaya devam et.
					if (mp != null) {
						mp.start();
						// Changing button image to pause button
						btnPlay.setImageResource(R.drawable.btn_pause);
						// Starts the 100 ms refresh loop that keeps the labels and seek bar in
						// step with playback.
						mHandler.postDelayed(mUpdateTimeTask, 100);
					}
				}
			}
		});
			

	}
	/**
	 * Arka plan ve çalma sürecini güncelle
	 * */
	public void updateProgressBar() {
		// Called after a seek to restart the loop that the touch handlers removed.
		mHandler.postDelayed(mUpdateTimeTask, 100);
		}	

	/**
	 * Arka Plan Runnable
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
	// Durations come from the player in milliseconds, are formatted by utils, and are turned into
	// a bar position by getProgressPercentage. The Runnable reposts itself, so it runs until a
	// removeCallbacks call in the touch handlers or in onDestroy.
	public void run() {
		long totalDuration = mp.getDuration();
		long currentDuration = mp.getCurrentPosition();	
			// Toplam Süre Göster
			songTotalDurationLabel.setText(""+ utils.milliSecondsToTimer(totalDuration));
			
			//Geçen Süre Göster
			songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
			 
			// Güncelleme İşlemi
			int progress = utils.getProgressPercentage(currentDuration, totalDuration);
	        
			//ProgressBar güncelleme
	        songProgressBar.setProgress(progress);
	        
			// 100milisaniye Sonra çalıştır
	        mHandler.postDelayed(this, 100);
		}
	};	
	
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops refreshes so the loop does not move the thumb while the user drags it.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Progress changes are ignored here; seeking happens only when the drag ends.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mp.getDuration();
		// Converts the bar position back to a playback position in milliseconds using the total
		// duration, which seekTo then needs.
		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
		
		//mp ye aramayı bildir
		mp.seekTo(currentPosition);
		
		// Güncelle
		updateProgressBar();
	}
	//Ses Başlatma
    public void playSound(int dosya) 
    {
    	try {
	            // This player replaces mp. Its own completion listener replaces the activity's and
	            // releases the player when the clip ends. Any exception is caught and ignored.
	            mp = MediaPlayer.create(yasinbir.this, dosya);
	            mp.start();
	             //Ses bittikten sonra MediaPlayer'ı sonlandır (release).
		     mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				public void onCompletion(MediaPlayer e) 
	             {
	                 //MediaPlayer'ı sonlandır.
					e.release();
	             }
		     });
    	}
		
	    catch (Exception ex) {
	    }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event){

	    switch(keyCode){
	    case KeyEvent.KEYCODE_BACK:
	            // Opens the activity screen and finishes this one, stopping playback; the key is
	            // still passed to the superclass.
	            this.startActivity(new Intent(this, activity.class));
	            this.finish();
	            mp.stop();
	           break;
	    }
	    return super.onKeyDown(keyCode, event);
    }

	/**
	 * Nothing happens when a track ends; the button image and refresh loop are left as they are.
	 */
	public void onCompletion(MediaPlayer arg0) {
		
	}

	@Override
	public void onPause() {
	  super.onPause();
	  // Pauses the audio whenever the screen leaves the foreground, so that play can resume it.
	  if (mp.isPlaying()) mp.pause();
	}

	@Override
	public void onDestroy() {
	  super.onDestroy();
	  // Ends the timer loop and frees the player once the screen is gone.
	  mHandler.removeCallbacks(mUpdateTimeTask);
	  mp.release();
	}
}
