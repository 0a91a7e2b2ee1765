/*
 * Runs an animated live wallpaper on AndEngine: a plant built from stacked sprites, two particle
 * emitters, a tinted background and two rotating sun-ray sprites. onLoadEngine sizes a camera to
 * the display with one side fixed at 480 units. onLoadResources loads every texture variant up
 * front, and onLoadScene builds the first scene by calling onSharedPreferenceChanged. That handler
 * reads the settings, picks texture regions, rebuilds the whole scene through scene(), then sets
 * tints, sizes, positions and visibility, so each settings change yields a new scene. The nested
 * GL wallpaper engine renders mEngine continuously and passes home-screen offsets back to
 * offsetsChanged, which shifts the plant, emitters and background.
 */
package com.prisanex.mysticlife;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Acts as the AndEngine wallpaper service, as the listener for its own settings file, and as the
 * offsets listener handed to the GL engine it creates in onCreateEngine.
 */
public class MysticLife extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {
	/**
	 * Name of the SharedPreferences file that onLoadResources opens and listens to; the settings
	 * keys read in onSharedPreferenceChanged live in this file.
	 */
	public static final String SHARED_PREFS_NAME = "settings";
	private Camera mCamera;
	org.anddev.andengine.engine.Engine mEngine;
	private SharedPreferences prefs;

	/**
	 * Starts at 480x800 but is overwritten in onLoadEngine, first with the display's pixel size
	 * and then with the scaled camera size.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 800;

	faderSprite base;
	faderSprite flower;
	Sprite streamers;
	Sprite glow;
	Sprite bg;
	Sprite leaf;
	Sun sunRay;
	Sun sunBack;

	Scene scene;

	CircleOutlineParticleEmitter sparkleEmit;
	CircleOutlineParticleEmitter fairyEmit;
	ParticleSystem sparklePart;
	ParticleSystem fairyPart;

	/**
	 * Camera width and height in scene units, copied from CAMERA_WIDTH and CAMERA_HEIGHT at the
	 * end of onLoadEngine; scene() and offsetsChanged place sprites against these.
	 */
	float screenX = 0;
	float screenY = 0;
	/**
	 * Center of the camera as computed in onLoadEngine; onConfigurationChanged recenters the
	 * camera on this point, scaled by screenRatio when the display shape and the orientation
	 * disagree.
	 */
	float xCenter = 0; 
	float yCenter = 0;

	/**
	 * Recreated on every scene() call and attached to the sparkle particle system there.
	 */
	VelocityInitializer sparkleVelocity;
	AccelerationInitializer fairyAccel;

	ColorModifier fairyColor;
	float size1 = 2;
	float size2 = 2;

	/**
	 * Replaced by particleColor() in onSharedPreferenceChanged before scene() runs, so this
	 * initial value matters only if scene() is called before any settings are read.
	 */
	ColorModifier sparkleColor = new ColorModifier(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 3.0f); 

	float sceneX;
	float sceneY;

	private BitmapTextureAtlas flowerTextureAtlas;
	private TextureRegion flowerTextureRegion;

	private BitmapTextureAtlas streamersTextureAtlas;
	private TextureRegion streamersTextureRegion;

	private BitmapTextureAtlas baseTextureAtlas;
	private TextureRegion baseTextureRegion;

	private BitmapTextureAtlas glowTextureAtlas;
	private TextureRegion glowTextureRegion;

	private BitmapTextureAtlas particleTextureAtlas;
	private TextureRegion particleTextureRegion;

	private BitmapTextureAtlas leafTextureAtlas;
	private TextureRegion leafTextureRegion;

	private BitmapTextureAtlas bgTextureAtlas;
	private TextureRegion bgTextureRegion;

	private BitmapTextureAtlas sunRayTextureAtlas;
	private TextureRegion sunRayTextureRegion;


	private BitmapTextureAtlas flower1TextureAtlas;
	private TextureRegion flower1TextureRegion;

	private BitmapTextureAtlas flower2TextureAtlas;
	private TextureRegion flower2TextureRegion;

	private BitmapTextureAtlas streamers1TextureAtlas;
	private TextureRegion streamers1TextureRegion;

	private BitmapTextureAtlas streamers2TextureAtlas;
	private TextureRegion streamers2TextureRegion;

	private BitmapTextureAtlas bg1TextureAtlas;
	private TextureRegion bg1TextureRegion;

	private BitmapTextureAtlas bg2TextureAtlas;
	private TextureRegion bg2TextureRegion;

	private BitmapTextureAtlas leaf1TextureAtlas;
	private TextureRegion leaf1TextureRegion;

	private BitmapTextureAtlas leaf2TextureAtlas;
	private TextureRegion leaf2TextureRegion;

	/**
	 * Regions picked from the three plant sets and three backgrounds by onSharedPreferenceChanged;
	 * scene() builds sprites from these, so they must be assigned before it runs.
	 */
	private TextureRegion flowerSet;
	private TextureRegion leafSet;
	private TextureRegion stemSet;
	private TextureRegion bgSet;

	/**
	 * Ratio of the camera's long side to its short side, or its inverse: about 1.78 for a 720x1280
	 * portrait display and 0.5625 for a 1280x720 landscape one; onConfigurationChanged uses it to
	 * stretch the scene.
	 */
	float screenRatio = 0;

	/**
	 * 1 when the display was taller than wide in onLoadEngine, 2 when it was wider than tall.
	 */
	int mode = 1;

	/**
	 * Set from the "scrollCheck" setting; offsetsChanged follows home-screen offsets only while
	 * this is true.
	 */
	boolean scroll = true;

	int centerX;
	int centerY;
	
	
	
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(displayMetrics);

		// The raw pixel size is stored first so the two comparisons below choose the branch by
		// display shape.
		CAMERA_WIDTH = displayMetrics.widthPixels;
		CAMERA_HEIGHT = displayMetrics.heightPixels;

		// Wider than tall: height becomes 480 units and width scales with it; e.g. 1280x720 gives
		// wX = 1280/720*480 = 853.33.
		if(CAMERA_WIDTH >CAMERA_HEIGHT){
			float wX = (float)(displayMetrics.widthPixels)/displayMetrics.heightPixels*480.0f;
			float wY = 480.0f;
			screenRatio = 480.0f/wX;
			mode = 2;
			this.mCamera = new Camera(0,0,wX,wY);
			this.mEngine = new org.anddev.andengine.engine.Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
					new RatioResolutionPolicy(wX, wY), this.mCamera));
			// The second test below reads these updated values; after this branch the width (at
			// least 480) is never below the height of 480, so the portrait branch does not run as
			// well.
			CAMERA_WIDTH = (int) wX;
			CAMERA_HEIGHT = (int) wY;
		}

		// Taller than wide: width becomes 480 units and height scales; e.g. 720x1280 gives wY =
		// 1280/720*480 = 853.33.
		if(CAMERA_WIDTH <CAMERA_HEIGHT){
			float wX = 480.0f;
			float wY = (float)(displayMetrics.heightPixels)/displayMetrics.widthPixels*480.0f;
			screenRatio = wY/480.0f;
			mode = 1;
			this.mCamera = new Camera(0,0,wX,wY);
			this.mEngine = new org.anddev.andengine.engine.Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
					new RatioResolutionPolicy(wX, wY), this.mCamera));
			// The cast truncates, so 853.33 becomes 853 and the stored size can be up to one unit
			// smaller than the camera.
			CAMERA_WIDTH = (int) wX;
			CAMERA_HEIGHT = (int) wY;
		}

		screenX = CAMERA_WIDTH;
		screenY = CAMERA_HEIGHT;
		xCenter = CAMERA_WIDTH / 2f;
		yCenter = CAMERA_HEIGHT / 2f;

		return this.mEngine;
	}

	@Override
	public void onLoadResources() {
		prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);

		// The asset names below are resolved inside the assets "gfx/" folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each image gets its own atlas placed at (0,0); atlas sizes are powers of two, 512 for
		// plant parts and sun rays, 64 for the particle, 1024 for backgrounds, and each image must
		// fit its atlas.
		this.flowerTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.flowerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flowerTextureAtlas, this, "flower1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.flowerTextureAtlas);

		this.streamersTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.streamersTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.streamersTextureAtlas, this, "steam1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.streamersTextureAtlas);

		this.baseTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.baseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.baseTextureAtlas, this, "baseglow1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.baseTextureAtlas);	

		this.glowTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.glowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.glowTextureAtlas, this, "middleglow1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.glowTextureAtlas);	

		this.leafTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.leafTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.leafTextureAtlas, this, "leaf1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.leafTextureAtlas);	

		this.particleTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.particleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.particleTextureAtlas, this, "particle1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.particleTextureAtlas);	

		this.bgTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgTextureAtlas, this, "bg1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.bgTextureAtlas);

		this.sunRayTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.sunRayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.sunRayTextureAtlas, this, "sun.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.sunRayTextureAtlas);


		// Second plant set, chosen by the "Plant 2" setting.
		this.flower1TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.flower1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flower1TextureAtlas, this, "flower2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.flower1TextureAtlas);	

		this.leaf1TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.leaf1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.leaf1TextureAtlas, this, "leaf2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.leaf1TextureAtlas);	

		this.streamers1TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.streamers1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.streamers1TextureAtlas, this, "stem2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.streamers1TextureAtlas);	

		this.bg1TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.bg1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bg1TextureAtlas, this, "bg2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.bg1TextureAtlas);	


		// Third plant set, chosen by the "Plant 3" setting.
		this.flower2TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.flower2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flower2TextureAtlas, this, "flower3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.flower2TextureAtlas);	

		this.leaf2TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.leaf2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.leaf2TextureAtlas, this, "leaf3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.leaf2TextureAtlas);	

		this.streamers2TextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.streamers2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.streamers2TextureAtlas, this, "stem3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.streamers2TextureAtlas);	

		this.bg2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);				
		this.bg2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bg2TextureAtlas, this, "bg3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.bg2TextureAtlas);	

	}

	@Override
	public Scene onLoadScene() {
		onSharedPreferenceChanged(prefs, null);
		return this.scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	protected void onTap(final int pX, final int pY) {
	}

	/**
	 * Pauses the service and the AndEngine engine together.
	 */
	public void onPauseGame(){
		super.onPause();
		this.getEngine().onPause();
		onPause();
	}

	/**
	 * Resumes the service and the AndEngine engine together.
	 */
	public void onResumeGame(){
		super.onResume();
		this.getEngine().onResume();
		onResume();
	}

	@Override public void onUnloadResources() {
	}




	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		if(newConfig.orientation ==Configuration.ORIENTATION_PORTRAIT) {
			if(mode == 1){
				// setScale(1.0f) resets both axes first, so the division and multiplication below
				// do not build on a previous rotation's scale.
				this.scene.setScale(1.0f);
				this.mCamera.setCenter(xCenter,yCenter);}
			if(mode == 2){
				this.scene.setScale(1.0f);
				this.scene.setScaleX(this.scene.getScaleX()/screenRatio);
				this.scene.setScaleY(this.scene.getScaleY()*screenRatio);
				this.mCamera.setCenter(xCenter/screenRatio,yCenter*screenRatio);}
		}

		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			if(mode == 1){
				this.scene.setScale(1.0f);
				this.scene.setScaleX(this.scene.getScaleX()/screenRatio);
				this.scene.setScaleY(this.scene.getScaleY()*screenRatio);
				// In this case the Y center gets an extra 1.4 factor beyond the ratio scaling used
				// in the mode 2 portrait case.
				this.mCamera.setCenter(xCenter/screenRatio,(yCenter*screenRatio*1.4f));}
			if(mode == 2){
				this.scene.setScale(1.0f);
				this.mCamera.setCenter(xCenter,yCenter);}
		}
	}

	/**
	 * Builds a new Scene from the current flowerSet, leafSet, stemSet and bgSet plus the fixed
	 * glow, base, particle and sun textures, and stores it in this.scene. Children draw in attach
	 * order: leaf, stem, flower, glow, base, both particle systems and both suns, with the
	 * background inserted at index 0 so it draws behind everything. fairyColor and sparkleColor
	 * must already hold the chosen modifiers.
	 */
	Scene scene() {
		// X velocity is picked between -15 and 15 and Y between -20 and -25 units per second, so
		// sparkles drift sideways while moving toward negative Y.
		sparkleVelocity = new VelocityInitializer(-15,15,-20,-25); 
		fairyAccel = new AccelerationInitializer(-2,2,-10,-15);

		// The plant's left edge centers the flower texture horizontally, and its top puts the
		// texture's bottom on the camera's bottom edge; all five plant layers share this origin so
		// they stack exactly.
		final float posX = (screenX/2) -  (this.flowerTextureRegion.getWidth() / 2);
		final float posY = screenY - this.flowerTextureRegion.getHeight();

		this.scene = new Scene();

		leaf = new Sprite(posX, posY, 512, 512, this.leafSet);
		this.scene.attachChild(leaf);

		streamers = new Sprite(posX, posY, 512, 512, this.stemSet);
		this.scene.attachChild(streamers);

		flower = new faderSprite (posX, posY, 512, 512, this.flowerSet); 
		// GL_SRC_ALPHA with GL_ONE adds the sprite's color onto what is behind it, so the flower
		// and glow brighten the layers below instead of covering them.
		flower.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE); 
		this.scene.attachChild(flower);

		glow = new Sprite(posX, posY, 512, 512, this.glowTextureRegion); 
		glow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE); 
		this.scene.attachChild(glow);

		// The base glow is a faderSprite too, so it pulses in alpha like the flower.
		base = new faderSprite (posX, posY, 512, 512, this.baseTextureRegion); 
		this.scene.attachChild(base);


		// The 256,256 center is replaced right away by setCenter; particles spawn on a circle
		// outline of radius 40 around it.
		sparkleEmit = new CircleOutlineParticleEmitter(256, 256, 40); 
		// Spawns one particle per second with at most 6 alive at once.
		sparklePart = new ParticleSystem(sparkleEmit, 1.0f, 1.0f, 6, this.particleTextureRegion); 
		// 100 units above the bottom edge and horizontally centered; offsetsChanged later moves
		// only the X of this center.
		sparkleEmit.setCenter(screenX/2, screenY-100);

		sparklePart.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f)); 
		// Particles start fully transparent and fade in through the AlphaModifier below.
		sparklePart.addParticleInitializer(new AlphaInitializer(0)); 
		sparklePart.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE); 
		sparklePart.addParticleInitializer(sparkleVelocity);
		// Life of each particle in seconds: scale grows 0.5 to 1 over 0-5 and shrinks 1 to 0 over
		// 5-10; alpha rises 0 to 1 over 0-4 and falls 1 to 0 over 7-9; it expires at exactly 10,
		// so the last second is invisible.
		sparklePart.addParticleModifier(new ScaleModifier(0.5f, 1, 0, 5));
		sparklePart.addParticleModifier(new ScaleModifier(1.0f, 0.0f, 5, 10));
		// The modifier returned by particleColor for the "particle2List" setting; its from and to
		// colors are equal, so the tint is constant.
		sparklePart.addParticleModifier(sparkleColor);
		sparklePart.addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0, 4)); 
		sparklePart.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 7, 9));
		sparklePart.addParticleModifier(new ExpireModifier(10, 10));
		this.scene.attachChild(sparklePart); 

		// Second emitter on a wider circle of radius 60, limited to 4 particles; it uses an
		// acceleration initializer instead of a starting velocity.
		fairyEmit = new CircleOutlineParticleEmitter(256, 256, 60); 
		fairyPart = new ParticleSystem(fairyEmit, 1.0f, 1.0f, 4, this.particleTextureRegion); 
		fairyEmit.setCenter(screenX/2, screenY-100); 

		fairyPart.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f)); 
		fairyPart.addParticleInitializer(new AlphaInitializer(0)); 
		// Each particle gets an X acceleration between -2 and 2 and a Y acceleration between -10
		// and -15.
		fairyPart.addParticleInitializer(fairyAccel);
		fairyPart.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE); 
		fairyPart.addParticleModifier(new ScaleModifier(0.5f, 1, 0, 5));
		fairyPart.addParticleModifier(new ScaleModifier(1.0f, 0.0f, 5, 10));
		// Tint from the "particle1List" setting, built by particleColor before this method runs.
		fairyPart.addParticleModifier(fairyColor);
		fairyPart.addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0, 4)); 
		fairyPart.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 7, 9)); 
		fairyPart.addParticleModifier(new ExpireModifier(10, 10)); 
		this.scene.attachChild(fairyPart);
		
		// Drawn at 1024x1024 from the origin with additive blending and alpha 0.37; offsetsChanged
		// later moves it so its bottom edge meets the camera's bottom.
		bg = new Sprite(0, 0, 1024, 1024, this.bgSet); 
		bg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE); 
		bg.setAlpha(0.37f);
		// Index 0 puts the background first in the draw order, behind the plant attached earlier.
		this.scene.attachChild(bg, 0); 
	
		// Offset by half the region's width on both axes, placing the sprite's center near the
		// top-right corner of the camera.
		sunRay = new Sun(screenX-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2, 512, 512, this.sunRayTextureRegion);
		sunRay.setScale(2.0f);
		// sunPhysics, registered in the Sun constructor, turns the sprite at this angular rate;
		// sunBack gets the negated rate, so the two rays spin in opposite directions.
		sunRay.sunPhysics.setAngularVelocity(4.5f);
		sunRay.registerUpdateHandler(new PhysicsHandler(sunRay));
		this.scene.attachChild(sunRay);

		sunBack = new Sun(screenX-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2, 512, 512, this.sunRayTextureRegion);
		// These starting scales are overwritten by the size settings in onSharedPreferenceChanged.
		sunBack.setScale(1.5f);
		sunBack.sunPhysics.setAngularVelocity(-4.5f);
		sunBack.registerUpdateHandler(new PhysicsHandler(sunBack));
		this.scene.attachChild(sunBack);


		this.sceneX = this.scene.getX();
		this.sceneY = this.scene.getY();
		return this.scene;

	}

	/**
	 * Sprite whose alpha pulses between about 0.8 and 1.0 at a fixed 0.003 per frame, so the pulse
	 * speed follows the frame rate rather than elapsed seconds. fade is 0 while fading out and 1
	 * while fading in. From alpha 1.0 it takes about 67 frames to pass 0.8; then the first else
	 * sets fade to 1 and the second branch climbs back until alpha reaches 1.0, where the second
	 * else resets fade to 0.
	 */
	class faderSprite extends Sprite {
		int fade = 0;

		public faderSprite(float pX, float pY, float pWidth, float pHeight,
				TextureRegion pTextureRegion) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
		}

		protected void onManagedUpdate(float pSecondsElapsed) {
			// While fading out, the second test's else branch keeps fade at 0; once alpha is at or
			// below 0.8, this branch switches to fading in during the same frame.
			if(this.getAlpha()>0.8f && fade ==0){
				this.setAlpha(this.getAlpha()-0.003f);
			}else{fade = 1;}
			if(this.getAlpha()<1.0f && fade ==1){
				this.setAlpha(this.getAlpha()+0.003f);
			}else{fade = 0;}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}	

	/**
	 * Sprite that owns a PhysicsHandler registered at construction, so setting sunPhysics' angular
	 * velocity rotates the sprite on every update.
	 */
	class Sun extends Sprite {
		private final PhysicsHandler sunPhysics = new PhysicsHandler(this); 
		public Sun(float pX, float pY, float pWidth, float pHeight,
				TextureRegion pTextureRegion) {
			super(pX, pY, pWidth, pHeight, pTextureRegion);
			registerUpdateHandler(this.sunPhysics);
		}

		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}	

	/**
	 * Tints the flower by one of nine color names; the color*() methods for the other sprites use
	 * the same table. An unmatched name leaves the current color, and a null name throws from
	 * equals.
	 */
	void flowerColor(String color){
		if(color.equals("White")){flower.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){flower.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){flower.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){flower.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){flower.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){flower.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){flower.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){flower.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){flower.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}
	}

	void baseColor(String color){
		if(color.equals("White")){base.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){base.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){base.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){base.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){base.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){base.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){base.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){base.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){base.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}

	void streamersColor(String color){
		if(color.equals("White")){streamers.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){streamers.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){streamers.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){streamers.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){streamers.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){streamers.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){streamers.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){streamers.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){streamers.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}

	void glowColor(String color){
		if(color.equals("White")){glow.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){glow.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){glow.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){glow.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){glow.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){glow.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){glow.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){glow.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){glow.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}

	void leafColor(String color){
		if(color.equals("White")){leaf.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){leaf.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){leaf.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){leaf.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){leaf.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){leaf.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){leaf.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){leaf.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){leaf.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}
	void sunRayColor(String color){
		if(color.equals("White")){sunRay.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){sunRay.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){sunRay.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){sunRay.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){sunRay.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){sunRay.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){sunRay.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){sunRay.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){sunRay.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}
	void bgColor(String color){
		if(color.equals("White")){bg.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){bg.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){bg.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){bg.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){bg.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){bg.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){bg.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){bg.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){bg.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}
	void sunBackColor(String color){
		if(color.equals("White")){sunBack.setColor(1.0f,1.0f,1.0f);}
		if(color.equals("Red")){sunBack.setColor(1.0f,0.5019607843137255f,0.5019607843137255f);}
		if(color.equals("Orange")){sunBack.setColor(1.0f,0.7254901960784313f,0.5019607843137255f);}
		if(color.equals("Yellow")){sunBack.setColor(1.0f,0.996078431372549f,0.5019607843137255f);}
		if(color.equals("Green")){sunBack.setColor(0.5019607843137255f,1.0f,0.5607843137254902f);}
		if(color.equals("Aqua")){sunBack.setColor(0.5019607843137255f,1.0f,0.796078431372549f);}
		if(color.equals("Cyan")){sunBack.setColor(0.5019607843137255f,0.9607843137254902f,1.0f);}
		if(color.equals("Blue")){sunBack.setColor(0.6705882352941176f,0.7411764705882353f,1.0f);}
		if(color.equals("Purple")){sunBack.setColor(0.9607843137254902f,0.5019607843137255f,1.0f);}

	}
	/**
	 * Builds a particle color modifier for a color name using the same RGB table as the sprite
	 * tints. The from and to values of each channel are equal, so the color stays constant over
	 * seconds 0 to 3. An unmatched name returns null.
	 */
	ColorModifier particleColor(String color){
		ColorModifier particleCol = null;
		if(color.equals("White")){particleCol = new ColorModifier(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 3.0f);}
		if(color.equals("Red")){particleCol = new ColorModifier(1.0f, 1.0f, 0.5019607843137255f, 0.5019607843137255f, 0.5019607843137255f, 0.5019607843137255f, 0.0f, 3.0f);}
		if(color.equals("Orange")){particleCol = new ColorModifier(1.0f, 1.0f, 0.7254901960784313f, 0.7254901960784313f, 0.5019607843137255f, 0.5019607843137255f, 0.0f, 3.0f);}
		if(color.equals("Yellow")){particleCol = new ColorModifier(1.0f, 1.0f, 0.996078431372549f, 0.996078431372549f, 0.5019607843137255f, 0.5019607843137255f, 0.0f, 3.0f);}
		if(color.equals("Green")){particleCol = new ColorModifier(0.5019607843137255f, 0.5019607843137255f, 1.0f, 1.0f, 0.5607843137254902f, 0.5607843137254902f, 0.0f, 3.0f);}
		if(color.equals("Aqua")){particleCol = new ColorModifier(0.5019607843137255f, 0.5019607843137255f, 1.0f, 1.0f, 0.796078431372549f, 0.796078431372549f, 0.0f, 3.0f);}
		if(color.equals("Cyan")){particleCol = new ColorModifier(0.5019607843137255f, 0.5019607843137255f, 0.9607843137254902f, 0.9607843137254902f, 1.0f, 1.0f, 0.0f, 3.0f);}
		if(color.equals("Blue")){particleCol = new ColorModifier(0.6705882352941176f, 0.6705882352941176f, 0.7411764705882353f, 0.7411764705882353f, 1.0f, 1.0f, 0.0f, 3.0f);}
		if(color.equals("Purple")){particleCol = new ColorModifier(0.9607843137254902f, 0.9607843137254902f, 0.5019607843137255f, 0.5019607843137255f, 1.0f, 1.0f, 0.0f, 3.0f);}
		return particleCol;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		String plant = prefs.getString("plantList", "Plant 1");
		String flowerCol = prefs.getString("flowerList", "Orange");
		String streamCol = prefs.getString("streamersList", "Yellow");
		String glowCol = prefs.getString("glowList", "White");
		String baseCol = prefs.getString("bgGlowList", "Orange");
		String leafCol = prefs.getString("leafList", "Green");
		String particleCol1 = prefs.getString("particle1List", "Yellow");
		String particleCol2 = prefs.getString("particle2List", "Green");
		String bgStyle = prefs.getString("stylebgList", "Background 1");
		String bgCol = prefs.getString("backList", "Green");
		String rayCol1 = prefs.getString("ray1List", "Yellow");
		String rayCol2 = prefs.getString("ray2List", "White");
		String raySize1 = prefs.getString("size1List", "Small");
		String raySize2 = prefs.getString("size2List", "Small");
		String rayPos = prefs.getString("posList", "Right");

		boolean particleOn = prefs.getBoolean("particleCheck", true);
		boolean sunOn = prefs.getBoolean("SunEnabled", true);
		scroll = prefs.getBoolean("scrollCheck", true);

		// Must run before scene(), which attaches these modifiers to the particle systems.
		fairyColor = particleColor(particleCol1);
		sparkleColor = particleColor(particleCol2);

		if(bgStyle.equals("Background 1")){this.bgSet = this.bgTextureRegion;}
		if(bgStyle.equals("Background 2")){this.bgSet = this.bg1TextureRegion;}
		if(bgStyle.equals("Background 3")){this.bgSet = this.bg2TextureRegion;}

		if(plant.equals("Plant 1")){
			flowerSet = flowerTextureRegion;
			leafSet = leafTextureRegion;
			stemSet = streamersTextureRegion;
		}

		if(plant.equals("Plant 2")){
			flowerSet = flower1TextureRegion;
			leafSet = leaf1TextureRegion;
			stemSet = streamers1TextureRegion;
		}

		if(plant.equals("Plant 3")){
			flowerSet = flower2TextureRegion;
			leafSet = leaf2TextureRegion;
			stemSet = streamers2TextureRegion;
		}


		// Clear the current scene before rebuilding it
		if (this.scene != null) {
			// The old scene's children are detached so it no longer holds the sprites and particle
			// systems that scene() replaces.
			this.scene.detachChildren();
		}
		this.scene = scene();

		flowerColor(flowerCol);
		streamersColor(streamCol);
		baseColor(baseCol);
		glowColor(glowCol);
		leafColor(leafCol);
		bgColor(bgCol);
		sunRayColor(rayCol1);
		sunBackColor(rayCol2);

		// Overrides the starting scales set in scene(); Medium and Large make the rays 3.5 and 5.5
		// times the sprite size, and an unmatched name keeps the starting scale.
		if(raySize1.equals("Small")){sunRay.setScale(2.0f);}
		if(raySize1.equals("Medium")){sunRay.setScale(3.5f);}
		if(raySize1.equals("Large")){sunRay.setScale(5.5f);}

		if(raySize2.equals("Small")){sunBack.setScale(1.5f);}
		if(raySize2.equals("Medium")){sunBack.setScale(3.0f);}
		if(raySize2.equals("Large")){sunBack.setScale(5.0f);}

		// Both suns share one center: half the region's width beyond the top-right corner for
		// Right, or beyond the top-left corner for Left.
		if(rayPos.equals("Right")){
			sunRay.setPosition(screenX-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2);
			sunBack.setPosition(screenX-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2);
		}
		if(rayPos.equals("Left")){
			sunRay.setPosition(0-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2);
			sunBack.setPosition(0-sunRayTextureRegion.getWidth()/2, 0-sunRayTextureRegion.getWidth()/2);
		}

		// Disabled parts are detached from the just-built scene, so turning them back on takes
		// effect through the next rebuild.
		if(particleOn==false){this.scene.detachChild(fairyPart);this.scene.detachChild(sparklePart);}
		if(sunOn==false){this.scene.detachChild(sunRay);this.scene.detachChild(sunBack);}

		// Hands the new scene to the engine so the next frame draws it.
		this.mEngine.setScene(this.scene);
	}


	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyBaseWallpaperGLEngine(this);
	}

	/**
	 * GL wallpaper engine that draws through AndEngine: its renderer wraps the service's mEngine,
	 * so onLoadEngine must have set mEngine before this constructor runs.
	 */
	protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine {
		private RenderSurfaceView.Renderer mRenderer;
		private IOffsetsChanged mOffsetsChangedListener = null;

		public MyBaseWallpaperGLEngine(final IOffsetsChanged pOffsetsChangedListener) {
			super();
			// The false argument asks the EGL config chooser for a configuration without a depth
			// buffer.
			this.setEGLConfigChooser(false);
			this.mRenderer = new RenderSurfaceView.Renderer(MysticLife.this.mEngine);
			this.setRenderer(this.mRenderer);
			// Frames are drawn continuously so particles and rotating suns keep animating without
			// explicit redraw requests.
			this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			this.mOffsetsChangedListener = pOffsetsChangedListener;
		}

		@Override
		public Bundle onCommand(final String pAction, final int pX, final int pY, final int pZ, final Bundle pExtras, final boolean pResultRequested) {
			if(pAction.equals("android.wallpaper.tap")) {
				MysticLife.this.onTap(pX, pY);
			} else if(pAction.equals("android.home.drop")) {
				MysticLife.this.onDrop(pX, pY);
			}
			return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
		}

		@Override
		public void onResume() {
			super.onResume();
			MysticLife.this.getEngine().onResume();
			MysticLife.this.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
			MysticLife.this.getEngine().onPause();
			MysticLife.this.onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Drops the renderer reference so the engine no longer holds the wrapped AndEngine
			// renderer after destruction.
			this.mRenderer = null;
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

			if(this.mOffsetsChangedListener != null) {
				this.mOffsetsChangedListener.offsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}
	}	

	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		if(scroll==true){
			sparkleEmit.setCenter(screenX/2+(-xOffset *80+ xOffsetStep*80), sparkleEmit.getCenterY());
			fairyEmit.setCenter(screenX/2+(-xOffset *80+ xOffsetStep*80), fairyEmit.getCenterY());
			// The plant sprites are 512 wide, so subtracting 256 keeps each layer centered on the
			// emitter center, and the plant and its particles move together.
			flower.setPosition(sparkleEmit.getCenterX()-256, flower.getY());
			streamers.setPosition(sparkleEmit.getCenterX()-256, streamers.getY());
			base.setPosition(sparkleEmit.getCenterX()-256, base.getY());
			glow.setPosition(sparkleEmit.getCenterX()-256, glow.getY());
			leaf.setPosition(sparkleEmit.getCenterX()-256, leaf.getY());
			// Bottom-aligns the background with the camera and centers it horizontally, using
			// bgTextureRegion's size for every background style.
			bg.setPosition(screenX/2 - (bgTextureRegion.getWidth() / 2)+(-xOffset *40+ xOffsetStep*40), screenY - bgTextureRegion.getHeight());
		}
		if(scroll==false){
			// With scroll off, every element returns to the horizontal center on each offset
			// event, whatever the offset values are.
			sparkleEmit.setCenter(screenX/2, sparkleEmit.getCenterY());
			fairyEmit.setCenter(screenX/2, fairyEmit.getCenterY());
			flower.setPosition(sparkleEmit.getCenterX()-256, flower.getY());
			streamers.setPosition(sparkleEmit.getCenterX()-256, streamers.getY());
			base.setPosition(sparkleEmit.getCenterX()-256, base.getY());
			glow.setPosition(sparkleEmit.getCenterX()-256, glow.getY());
			leaf.setPosition(sparkleEmit.getCenterX()-256, leaf.getY());
			bg.setPosition(screenX/2 - (bgTextureRegion.getWidth() / 2), screenY - bgTextureRegion.getHeight());
		}
	}
	
}
