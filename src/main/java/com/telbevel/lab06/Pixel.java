package com.telbevel.lab06;

import java.awt.Color;

/**
 * One pixel of a Picture. It reads and writes the picture itself rather than a copy, so a Pixel
 * taken before the picture changes shows the change.
 */
public class Pixel
{
    private final Picture picture;
    private final int x;
    private final int y;

    Pixel(Picture picture, int x, int y)
    {
        this.picture = picture;
        this.x = x;
        this.y = y;
    }

    public Color getColor()
    {
        return new Color(picture.image.getRGB(x, y));
    }

    public void setColor(Color color)
    {
        picture.image.setRGB(x, y, color.getRGB());
    }

    public int getRed()
    {
        return getColor().getRed();
    }

    public int getGreen()
    {
        return getColor().getGreen();
    }

    public int getBlue()
    {
        return getColor().getBlue();
    }

    public double getAverage()
    {
        return (getRed() + getGreen() + getBlue()) / 3.0;
    }

    public void setRed(int red)
    {
        setColor(new Color(red, getGreen(), getBlue()));
    }
}
