/*
 * Application-wide store for editing state: the current bitmaps, file path, URI, colour, position
 * and the opacity, contrast and brightness values live here and are read and written through plain
 * getters and setters.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

public class Global extends android.app.Application {

	/**
	 * getBitmap/setBitmap and getBitmap_background/setBitmap_background all use this one bitmap
	 * field, so setting either replaces the other; bitmap_forground is separate.
	 */
	private Bitmap bitmap,bitmap_forground;
	private String filepath;
	Uri myUri;

	/**
	 * Defaults before any setter runs: opacity 100, contrast 50 and brightness 50; the setters
	 * accept any float.
	 */
	private float opacity = 100,contrast=50,brightness=50;
	/**
	 * Colour starts as opaque red (Color.RED) and position at 0.
	 */
	private int color = Color.RED,position=0;

	public Bitmap getBitmap_forground() {
		return bitmap_forground;
	}

	public void setBitmap_forground(Bitmap bitmap) {
		this.bitmap_forground = bitmap;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Uri getMyUri() {
		return myUri;
	}

	public void setMyUri(Uri result) {
		this.myUri = result;
	}

	public Bitmap getBitmap(){
		return bitmap;
	}

	public void setBitmap(Bitmap bm_original){
		this.bitmap=bm_original;
	}

	public Bitmap getBitmap_background(){
		return bitmap;
	}

	public void setBitmap_background(Bitmap bm_original){
		this.bitmap=bm_original;
	}

	public String getfile_path(){
		return filepath;
	}

	public void setfile_path(String path){
		this.filepath=path;
	}

	public float getBrightness() {
		return brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
	
	public float getcontrast() {
		return contrast;
	}

	public void setcontrast(float contrast) {
		this.contrast = contrast;
	}
	
}
