/*
 * Checks that edgeDetect turns a gray picture all white when one pixel differs from its neighbours
 * by exactly the threshold, since an edge needs a greater distance.
 */
package com.telbevel.lab06;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class PictureTest
{
    @Test
    void edgeDetectTurnsAnAreaOfOneColorWhite()
    {
        Picture pix = new Picture(10, 10);
        pix.setAllPixelsToAColor(new Color(100, 100, 100));
        Pixel[][] pxls = pix.getPixels2D();
        // Exactly edgeDist away from its neighbours, which is not an edge.
        pxls[4][4].setColor(new Color(100, 100, 101));
        pix.edgeDetect(1);
        // pxls was taken before edgeDetect yet shows its result, because each Pixel reads the
        // picture itself.
        for (Pixel[] rowArray : pxls)
        {
            for (Pixel pxl : rowArray)
            {
                assertEquals(Color.WHITE, pxl.getColor());
            }
        }
    }
}
