package com.telbevel.lab06;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A picture of width by height pixels, white at first, with the Lab06 editing methods that
 * LabChecker checks.
 */
public class Picture
{
    // Pixel reads and writes these pixels directly.
    final BufferedImage image;

    public Picture(int width, int height)
    {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        setAllPixelsToAColor(Color.WHITE);
    }

    // Indexed [row][column].
    public Pixel[][] getPixels2D()
    {
        Pixel[][] pixels = new Pixel[image.getHeight()][image.getWidth()];
        for (int row = 0; row < pixels.length; row++)
        {
            for (int col = 0; col < pixels[row].length; col++)
            {
                pixels[row][col] = new Pixel(this, col, row);
            }
        }
        return pixels;
    }

    public void setAllPixelsToAColor(Color color)
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            for (Pixel pixel : rowArray)
            {
                pixel.setColor(color);
            }
        }
    }

    public void negate()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            for (Pixel pixel : rowArray)
            {
                pixel.setColor(new Color(255 - pixel.getRed(), 255 - pixel.getGreen(),
                                         255 - pixel.getBlue()));
            }
        }
    }

    public void grayscale()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            for (Pixel pixel : rowArray)
            {
                int avg = (int) pixel.getAverage();
                pixel.setColor(new Color(avg, avg, avg));
            }
        }
    }

    // Water leaves about a fifth of the red, so red is raised five times, up to 255.
    public void fixUnderwater()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            for (Pixel pixel : rowArray)
            {
                pixel.setRed(Math.min(255, pixel.getRed() * 5));
            }
        }
    }

    public void mirrorTopOntoBottom()
    {
        Pixel[][] pixels = getPixels2D();
        int height = pixels.length;
        for (int row = 0; row < height / 2; row++)
        {
            for (int col = 0; col < pixels[row].length; col++)
            {
                pixels[height - 1 - row][col].setColor(pixels[row][col].getColor());
            }
        }
    }

    public void flipLeftAndRight()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            int width = rowArray.length;
            for (int col = 0; col < width / 2; col++)
            {
                Color left = rowArray[col].getColor();
                rowArray[col].setColor(rowArray[width - 1 - col].getColor());
                rowArray[width - 1 - col].setColor(left);
            }
        }
    }

    // Mirrors the good left half of the pediment onto the damaged right half.
    public void repairTemple()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            int width = rowArray.length;
            for (int col = 0; col < width / 2; col++)
            {
                rowArray[width - 1 - col].setColor(rowArray[col].getColor());
            }
        }
    }

    // Copies the seagull's rectangle, rows 235..320 and columns 238..344, 40 rows lower and so
    // far right that its last column lands on the picture's last column.
    public void cloneSeagull()
    {
        Pixel[][] pixels = getPixels2D();
        int rowShift = 40;
        int colShift = pixels[0].length - 1 - 344;
        for (int row = 235; row <= 320; row++)
        {
            for (int col = 238; col <= 344; col++)
            {
                pixels[row + rowShift][col + colShift].setColor(pixels[row][col].getColor());
            }
        }
    }

    // A pixel turns black where its color lies more than edgeDist from the pixel to its right
    // or below it, and white elsewhere. Going row by row, left to right, those neighbours still
    // hold their old colors when a pixel is decided.
    public void edgeDetect(int edgeDist)
    {
        Pixel[][] pixels = getPixels2D();
        for (int row = 0; row < pixels.length; row++)
        {
            for (int col = 0; col < pixels[row].length; col++)
            {
                Color color = pixels[row][col].getColor();
                boolean edge = (col + 1 < pixels[row].length
                                && colorDistance(color, pixels[row][col + 1].getColor()) > edgeDist)
                               || (row + 1 < pixels.length
                                && colorDistance(color, pixels[row + 1][col].getColor()) > edgeDist);
                pixels[row][col].setColor(edge ? Color.BLACK : Color.WHITE);
            }
        }
    }

    private static double colorDistance(Color a, Color b)
    {
        int red = a.getRed() - b.getRed();
        int green = a.getGreen() - b.getGreen();
        int blue = a.getBlue() - b.getBlue();
        return Math.sqrt(red * red + green * green + blue * blue);
    }

    // Draws message in black with its left edge at column x and its baseline on row y.
    public void addMessage(String message, int x, int y)
    {
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font("SansSerif", Font.BOLD, 16));
        // Without antialiasing every pixel ends exactly black or left as it was.
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.drawString(message, x, y);
        graphics.dispose();
    }

    // Hides the lines, 30 rows apart, in the lowest bit of red: odd under the text, even
    // elsewhere. Red changes by at most one, and green and blue stay.
    public void hideMessage(String[] lines)
    {
        Picture text = new Picture(image.getWidth(), image.getHeight());
        for (int k = 0; k < lines.length; k++)
        {
            text.addMessage(lines[k], 10, 30 + 30 * k);
        }
        Pixel[][] pixels = getPixels2D();
        Pixel[][] textPixels = text.getPixels2D();
        for (int row = 0; row < pixels.length; row++)
        {
            for (int col = 0; col < pixels[row].length; col++)
            {
                int bit = Color.BLACK.equals(textPixels[row][col].getColor()) ? 1 : 0;
                pixels[row][col].setRed(pixels[row][col].getRed() / 2 * 2 + bit);
            }
        }
    }

    public void revealMessage()
    {
        for (Pixel[] rowArray : getPixels2D())
        {
            for (Pixel pixel : rowArray)
            {
                pixel.setColor(pixel.getRed() % 2 == 1 ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
