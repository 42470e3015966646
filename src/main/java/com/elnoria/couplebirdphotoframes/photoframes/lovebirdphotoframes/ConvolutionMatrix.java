/*
 * Applies a 3x3 convolution kernel to a bitmap, pixel by pixel. A ConvolutionMatrix holds the
 * kernel, a Factor that divides the weighted sum and an Offset added afterwards; setAll or
 * applyConfig fill the kernel, then computeConvolution3x3 reads it.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix 
{
    public static final int SIZE=3;
    public double[][] Matrix;
    public double Factor=1;
    public double Offset=1;

    public ConvolutionMatrix()
    {
    }
 
    /**
     * Only this constructor allocates Matrix; after the no-argument one Matrix is null and setAll
     * or applyConfig throw, so build with SIZE.
     */
    ConvolutionMatrix(int size)
    {
        Matrix=new double[size][size];
    }
 
    public void setAll(double value)
    {
        for (int x=0; x<SIZE; ++x)
        {
            for (int y=0; y<SIZE; ++y)
            {
                Matrix[x][y]=value;
            }
        }
    }
 
    /**
     * Copies only the top-left 3x3 of config; a smaller array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void applyConfig(double[][] config)
    {
        for(int x=0; x<SIZE; ++x)
        {
            for(int y=0; y<SIZE; ++y)
            {
                Matrix[x][y]=config[x][y];
            }
        }
    }
 
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix)
    {
        int width=src.getWidth();
        int height=src.getHeight();
        Bitmap result=Bitmap.createBitmap(width, height, src.getConfig());
 
        int A, R, G, B;
        int sumR, sumG, sumB;
        int [][] pixels=new int[SIZE][SIZE];
 
        // Each window covers x..x+2 and y..y+2 and writes its centre (x+1, y+1); the one-pixel
        // border of result is never written, and images under 3 pixels wide or high get no pixels
        // set.
        for(int y= 0; y<height-2; ++y)
        {
            for (int x=0; x<width-2; ++x)
            {
                // get pixel matrix
                for (int i=0; i<SIZE; ++i)
                {
                    for (int j=0; j<SIZE; ++j)
                    {
                        pixels[i][j]=src.getPixel(x+i, y+j);
                    }
                }
 
                // get alpha of center pixel
                A=Color.alpha(pixels[1][1]);
 
                // init color sum
                sumR=sumG=sumB=0;
 
                // get sum of RGB on matrix
                for (int i=0; i<SIZE; ++i)
                {
                    for (int j=0; j<SIZE; ++j)
                    {
                        // The compound += casts each running total back to int, so fractional
                        // products lose their fraction at every step.
                        sumR+=(Color.red(pixels[i][j])*matrix.Matrix[i][j]);
                        sumG+=(Color.green(pixels[i][j])*matrix.Matrix[i][j]);
                        sumB+=(Color.blue(pixels[i][j])*matrix.Matrix[i][j]);
                    }
                }
 
                // get final Red
                R=(int)(sumR/matrix.Factor+matrix.Offset);
                // E.g. sumR 900 with Factor 9 and Offset 1 gives 101; anything outside 0..255 is
                // clamped.
                if(R<0) { R=0; } else if(R>255) { R=255; }
 
                // get final Green
                G=(int)(sumG/matrix.Factor+matrix.Offset);
                if(G<0) { G=0; } else if(G>255) { G=255; }
 
                // get final Blue
                B=(int)(sumB/matrix.Factor+matrix.Offset);
                if(B<0) { B=0; } else if(B>255) { B=255; }
 
                // apply new pixel
                result.setPixel(x+1, y+1, Color.argb(A, R, G, B));
            }
        }
 
        return result;
    }
}
