/*
 * Tests one lab part of a student's Picture class, chosen by Lab06Runner.checkIndex (0 through 3).
 * First, reflection confirms that the required methods are declared on Picture. Then check builds
 * small synthetic pictures with known pixel colors, calls each student method, and compares chosen
 * pixels with the colors that method should give. On the first failed test it shows an error
 * dialog and returns a failure string; if every test passes it returns a success string. Pixel
 * arrays from getPixels2D are often read again after a student method runs without being fetched
 * again, so the tests rely on those Pixel objects tracking later changes to their picture.
 */
package com.telbevel.labchecker;

import com.telbevel.lab06.Lab06Runner;
import com.telbevel.lab06.Picture;
import com.telbevel.lab06.Pixel;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Every member is static, so callers use the class directly and no instance state is kept between
 * checks.
 */
public class LabChecker 
{
    // utility method for retrieving the names of the declared fields of
    // a class.
    public static ArrayList<String> getFieldNames(Class cls)
    {
        // getDeclaredFields covers fields of any access declared in cls itself, but not fields
        // inherited from superclasses.
        Field[] fields = cls.getDeclaredFields();
        ArrayList<String> fieldNames = new ArrayList<>();
        for (Field f : fields)
        {
            fieldNames.add(f.getName());
        }
        return fieldNames;
    }
    
    /**
     * Collects the names of methods declared directly on cls; an overloaded method appears once
     * per overload, and a method only inherited from a superclass is absent, so checkActual would
     * report it missing.
     */
    public static ArrayList<String> getMethodNames(Class cls)
    {
        Method[] methods = cls.getDeclaredMethods();
        ArrayList<String> methodNames = new ArrayList<>();
        for (Method m : methods)
        {
            methodNames.add(m.getName());
        }
        return methodNames;
    }
    
    // This method checks a class to see that certain fields or methods
    // are present. Its return value is "OK" or an error message,
    // depending on whether any of the fields/methods are missing.
    public static String checkActual(String[] reqd, ArrayList<String> actual,
                                    String className, String type)
    {
        // Names are checked in the order of reqd and the first absent one ends the search, so only
        // one missing member is reported; for example, if both "negate" and "grayscale" are
        // absent, the message names negate. An empty reqd gives "OK".
        for (String rname : reqd)
        {
            if (!actual.contains(rname))
            {
                return "Your " + className + " class has no " + rname 
                        +  " " + type + ".\nPlease fix this problem, then try again.";
            }
        }
        return "OK";
    }
    
    // utility method returning a random int from 0 up to but not including n
    public static int random(int n)
    {
        // Math.random lies in [0, 1), so truncating n times it gives 0 to n - 1; random(255)
        // therefore yields 0 to 254, and random(0) yields 0.
        return (int) (n * Math.random());
    }
    
    /**
     * Runs the test set for Lab06Runner.checkIndex and returns a "check success" or "check
     * failure" string; each failure also shows a modal dialog with no parent component.
     */
    public static String check()
    {

        Class picClass = Picture.class;
        // The declared method names are gathered once and shared by every case's presence check.
        ArrayList<String> methodNames = getMethodNames(picClass);
        String[] reqdMethods;
        String checkResult;
        Picture pix;
        int red;
        Pixel[][] pxls;
        Picture expectedPix;
        Pixel[][] expectedPxls;

        switch(Lab06Runner.checkIndex)
        {
            case 0:
                // Part A needs five methods, tested in the order listed; a later test runs only if
                // the earlier ones pass.
                reqdMethods = new String[] {"negate", "grayscale", "fixUnderwater",
                                            "mirrorTopOntoBottom", "flipLeftAndRight"};
                checkResult = checkActual(reqdMethods, methodNames,
                                          "Picture", "method");
                if (!"OK".equals(checkResult))
                {
                    JOptionPane.showMessageDialog(null, checkResult,
                            "Missing method",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06A check failure";
                }

                // negate test
                pix = new Picture(100, 100);
                // Components from random(255) stay in 0..254, so both the color and its negation
                // (1..255) are valid Color arguments.
                red = random(255);
                int green = random(255);
                int blue = random(255);
                pix.setAllPixelsToAColor(new Color(red, green, blue));
                pix.negate();
                
                // check pixel 50, 50
                pxls = pix.getPixels2D();
                // Every pixel has the same color, so one interior pixel stands for the whole
                // image; for red 100 the negated red must be 155.
                Pixel pxl = pxls[50][50];
                if (pxl.getRed() != 255 - red || pxl.getGreen() != 255 - green
                    || pxl.getBlue() != 255 - blue)
                {
                    JOptionPane.showMessageDialog(null, 
                       "Your negate method does not appear to negate colors correctly.\nPlease fix this problem, then try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06A check failure";
                }
                
                // grayscale
                pix.setAllPixelsToAColor(new Color(red, green, blue));
                pix.grayscale();
                // check pixel 50, 50
                pxls = pix.getPixels2D();
                pxl = pxls[50][50];
                // avg is read from the pixel after grayscale and truncated, so the test passes
                // exactly when the three channels are equal: (90, 90, 90) gives 90 and passes,
                // while (90, 91, 91) gives 90 and fails on green.
                int avg = (int) pxl.getAverage();
                if (pxl.getRed() != avg || pxl.getGreen() != avg 
                    || pxl.getBlue() != avg)
                {
                    JOptionPane.showMessageDialog(null, 
                            "Your grayscale method does not appear to average the color\n"
                           +"components correctly. Please fix this problem, then try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06A check failure";
                }
                
                // fix underwater
                pix.setAllPixelsToAColor(new Color(red, green, blue));
                pxls = pix.getPixels2D();
                pxl = pxls[50][50];
                // lowRed is a fifth of the red component, but at least 1; red 200 gives 40, and
                // red 3 gives 3 / 5 = 0, raised to 1.
                int lowRed = Math.max(1, pxl.getRed() / 5);
                // pxl is read again after fixUnderwater, so the check depends on this Pixel
                // reflecting later changes to the picture. The test requires that red end above
                // lowRed.
                pxl.setRed(lowRed);
                pix.fixUnderwater();
                // The red of the same Pixel must end strictly above lowRed; no other pixel or
                // channel is checked.
                if (pxl.getRed() <= lowRed)
                {
                    JOptionPane.showMessageDialog(null, 
                            "Your fixUnderwater method does not appear to increase red\n"
                            +"color components correctly. Please fix this problem, then\n"
                            +"try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06A check failure";
                }
                
                // mirroring top onto bottom
                pix = new Picture(100, 100);
                red = random(255);
                green = random(255);
                blue = random(255);
                // A white background makes the single colored test pixel the only non-white
                // content before mirroring.
                pix.setAllPixelsToAColor(Color.WHITE);
                pxls = pix.getPixels2D();
                Color testColor = new Color(red, green, blue);
                // In 100 rows, row r mirrors to row 99 - r, so the test pixel at row 25 should
                // appear at row 99 - 25 = 74 in the same column.
                pxl = pxls[25][50];
                pxl.setColor(testColor);
                pix.mirrorTopOntoBottom();
                // rows 25 and 74 should mirror each other
                if (!testColor.equals(pxls[74][50].getColor()))
                {
                    JOptionPane.showMessageDialog(null,
                "Your mirrorTopOntoBottom method does not appear to copy\n"
               +"colors correctly from the top half of an image to the bottom.\n"
               +"Please fix this problem, then try again.",
                           "Method malfunction",
                           JOptionPane.ERROR_MESSAGE);
                   return "Lab06A check failure";
                }
                
                // mirror left and right
                pix = new Picture(100, 100);
                // set pixels at 50, 20 and 50, 79
                pix.setAllPixelsToAColor(Color.WHITE);
                pxls = pix.getPixels2D();
                red = random(255);
                green = random(255);
                blue = random(255);
                Color leftColor = new Color(red, green, blue);
                red = random(255);
                green = random(255);
                blue = random(255);
                Color rightColor = new Color(red, green, blue);
                // Columns 20 and 79 are mirror positions in a 100-column row, since 99 - 20 = 79.
                Pixel leftPxl = pxls[50][20];
                Pixel rightPxl = pxls[50][79];
                leftPxl.setColor(leftColor);
                rightPxl.setColor(rightColor);
                pix.flipLeftAndRight();
                // Both directions are checked, so copying only the left half onto the right fails:
                // the left pixel would keep leftColor instead of receiving rightColor.
                if (!leftColor.equals(rightPxl.getColor())
                    || !rightColor.equals(leftPxl.getColor()))
                {
                    JOptionPane.showMessageDialog(null,
                "Your flipLeftAndRight method does not appear to switch\n"
               +"colors correctly between the left and right halves of an image.\n"
               +"Please fix this problem, then try again.",
                           "Method malfunction",
                           JOptionPane.ERROR_MESSAGE);
                    return "Lab06A check failure";
                }
                // Reached only after all five part A tests have passed.
                return "Lab06A check success";

            case 1:
                // Part B tests repairTemple on a row of distinct colors, then cloneSeagull by
                // locating where a marked region was copied.
                reqdMethods = new String[] {"repairTemple", "cloneSeagull"};
                checkResult = checkActual(reqdMethods, methodNames,
                                                "Picture", "method");
                if (!"OK".equals(checkResult))
                {
                    JOptionPane.showMessageDialog(null, checkResult,
                            "Missing method",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06B check failure";
                }

                // repairTemple
                pix = new Picture(568, 110);
                red = random(255);
                pix.setAllPixelsToAColor(Color.WHITE);
                pxls = pix.getPixels2D();
                for (int i = 0; i < 568; i++)
                {
                    // Each column of row 50 gets its own color (red, i / 256, i % 256); column 300
                    // gives (red, 1, 44). Before repair no two columns match, so any equal pair
                    // afterwards comes from copying.
                    pxls[50][i].setColor(new Color(red, i / 256, i % 256));
                }
                // now set up to do the check
                pix.repairTemple();
                int s = 0;
                int e = 1;
                boolean colorMatch = false;
                // find the place where there is a pattern repeated
                while (!colorMatch && s < 284 && e > s)
                {
                    // When e runs off the row, the search moves to the next start column before
                    // the comparison, so e always indexes inside the 568 columns.
                    if (e >= 568)
                    {
                        s++;
                        e = s + 1;
                    }
                    if (pxls[50][s].getColor().equals(pxls[50][e].getColor()))
                    {
                        colorMatch = true;
                    }
                    else
                    {
                        e++;
                    }
                }
                // there should be a mirroring pattern
                for (int k = 0; k < (e - s) / 2; k++)
                {
                    // Pairs are compared inward from both ends; for s = 10 and e = 20 the loop
                    // checks 10↔20, 11↔19, 12↔18, 13↔17 and 14↔16.
                    if (!pxls[50][s + k].getColor().equals(pxls[50][e - k].getColor()))
                    {
                        JOptionPane.showMessageDialog(null,
                       "Your repairTemple method does not appear to mirror\n"
                      +"the good part of the pediment onto the damaged part.\n"
                      +"Please fix this problem, then try again.",
                           "Method malfunction",
                           JOptionPane.ERROR_MESSAGE);
                        return "Lab06B check failure";
                    }
                }

                
                // Now the cloneSeagull check
                // Make a pix with a colored line reaching the right edge
                pix = new Picture(648, 400);
                expectedPix = new Picture(648, 400);
                pix.setAllPixelsToAColor(Color.WHITE);
                expectedPix.setAllPixelsToAColor(Color.WHITE);
                pxls = pix.getPixels2D();
                expectedPxls = expectedPix.getPixels2D();
                for (int j = 275; j < 648; j++)
                {
                    // Row 280 gets a line of distinct colors from column 275 to 647, the last
                    // column, so any copy of it that reaches the right edge can be found in column
                    // 647.
                    pxls[280][j].setColor(new Color(0, j / 256, j % 256));
                }
                pix.cloneSeagull();
                // find the row and column offsets of the copied line
                boolean rightEdgeReached = true;
                int rowOffset = 1;
                // colOffset starts at 372 because col0 + 372 = 647, the rightmost column.
                int colOffset = 372;
                int row0 = 280;
                int col0 = 275;
                int trCol = 0;
                int blRow = 0;
                // Walks down column 647 below row 280 to the first non-white pixel; the limit of
                // 120 keeps row0 + rowOffset at most 399, the last row.
                while (rowOffset < 120
                       && Color.WHITE.equals(
                                pxls[row0+rowOffset][col0+colOffset].getColor()))
                    {
                        rowOffset++;
                    }
                // rowOffset reaches 120 only when column 647 is white in every row below 280,
                // which means no copied part of the line was found on the right edge.
                if (rowOffset == 120)
                {   // right edge not copied
                    rightEdgeReached = false;
                }
                
                if (rightEdgeReached)
                {
                    // Walks left along the copied row while the pixels are colored; colOffset then
                    // stands one column left of the copy, and the increment moves it back onto the
                    // copy's first column. Suppose the copy is shifted 40 rows and 100 columns and
                    // contains the whole line. Then rowOffset is 40, the copy spans columns
                    // 375..647, and colOffset ends at 100.
                    while (colOffset >= 0
                           && !Color.WHITE.equals(
                                    pxls[row0 + rowOffset][col0 + colOffset].getColor()))
                        {
                            colOffset--;
                        }
                    colOffset++;
                    // decorate pxls and expectedPxls
                    for (int i = 200; i < 400; i++)
                    {
                        for (int j = 200; j < 648; j++)
                        {
                            // Rows 200..399 and columns 200..647 get colors that differ from
                            // position to position, such as (50, 1, 44) at row 250, column 300.
                            // The same colors go into both pictures, so expectedPxls keeps the
                            // state from before the second clone.
                            pxls[i][j].setColor(new Color(i - 200, j / 256, j % 256));
                            expectedPxls[i][j].setColor(new Color(i - 200, j / 256, j % 256));
                        }
                    }
                    // The second clone works on the decorated picture, so the copied area can be
                    // matched against the unique colors through the offsets found above.
                    pix.cloneSeagull();
                    // Define a rectangular area bounded by
                    // a tlRow, blRow, tlCol, trCol
                    int tlRow = 200;
                    int tlCol = 200;
                    blRow = 399 - rowOffset;
                    // find the top left of this area, and the bottom left
                    boolean foundTLCorner = false;
                    boolean foundBLCorner = false;
                    // Scans row by row for the first pixel whose color reappears exactly rowOffset
                    // rows down and colOffset columns right. The loop bounds keep that shifted
                    // position inside the 400 by 648 array.
                    for (int i = 200; !foundTLCorner && i < 400 - rowOffset; i++)
                    {
                        for (int j = 200; !foundTLCorner && j < 648 - colOffset; j++)
                        {
                            Color compColor = pxls[i][j].getColor();
                            if (compColor.equals(
                                    pxls[i+rowOffset][j+colOffset].getColor()))
                            {
                                tlRow = i;
                                tlCol = j;
                                foundTLCorner = true;
                            }
                        }
                    }
                    // tlRow and tlCol are now set, or at the upper left
                    // corner.
                    // now find blRow
                    for (int i = tlRow; !foundBLCorner && i < 400 - rowOffset;
                         i++)
                    {
                        // blRow becomes the last row in column tlCol whose shifted copy still
                        // matches. It stays 399 - rowOffset, the last row whose copy fits, if no
                        // mismatch is seen.
                        if (!pxls[i][tlCol].getColor().equals(
                                 pxls[i+rowOffset][tlCol + colOffset].getColor()))
                        {
                            blRow = i - 1;
                            foundBLCorner = true;
                        }
                    }
                }
                // trCol
                trCol = 647 - colOffset;
                // trCol + colOffset is 647, so the test requires the copy of the area's
                // bottom-right source pixel to land on the right edge. For colOffset 100, trCol is
                // 547. When the edge was not reached, the && skips the pixel reads entirely.
                if (rightEdgeReached  && 
                    expectedPxls[blRow][trCol].getColor()
                       .equals(pxls[blRow + rowOffset][trCol + colOffset].getColor()))
                {
                    return "Lab06B check success";
                }
                else
                {
                    JOptionPane.showMessageDialog(null,
                       "Your cloneSeagull method does not appear to copy\n"
                      +"a rectangular area so that the copy reaches the\n"
                      +"right hand edge of the original picture.\n"
                      +"Please fix this problem, then try again.",
                           "Method malfunction",
                           JOptionPane.ERROR_MESSAGE);
                       // Both branches return, so control never falls through into case 2.
                       return "Lab06B check failure";
                }


                
            case 2:
                // Part C checks only the single edgeDetect method.
                reqdMethods = new String[] {"edgeDetect"};
                checkResult = checkActual(reqdMethods, methodNames,
                                                "Picture", "method");
                if (!"OK".equals(checkResult))
                {
                    JOptionPane.showMessageDialog(null, checkResult,
                            "Missing method",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06C check failure";
                }
                
                // edge detect using a vertical and horizontal line
                pix = new Picture(100, 50);
                
                // A red cross is drawn on a green background: a vertical line in column 75
                // covering rows 5..44 and a horizontal line in row 27 covering columns 10..89. The
                // two lines cross at (27, 75).
                pix.setAllPixelsToAColor(Color.GREEN);
                pxls = pix.getPixels2D();
                for (int i = 5; i < 45; i++)
                {
                    pxls[i][75].setColor(Color.RED);
                }
                for (int j = 10; j < 90; j++)
                {
                    pxls[27][j].setColor(Color.RED);
                }
                pix.edgeDetect(1);
                // the vertical and horizontal lines should be black
                boolean edgeCheck = true;
                // Rows 5..43 of column 75 must be black, except the crossing at row 27; the pixels
                // of the green background are not examined.
                for (int i = 5; edgeCheck && i < 44; i++ )
                {
                    if (i != 27 && !Color.BLACK.equals(pxls[i][75].getColor()))
                    {
                        edgeCheck = false;
                    }
                }
                // Columns 10..88 of row 27 must be black, again skipping the crossing column 75;
                // once edgeCheck turns false, both loops stop.
                for (int j = 10; edgeCheck && j < 89; j++)
                {
                    if (j != 75 && !Color.BLACK.equals(pxls[27][j].getColor()))
                    {
                        edgeCheck = false;
                    }
                }
                if (edgeCheck)
                {
                    return "Lab06C check success";
                }
                else
                {
                     JOptionPane.showMessageDialog(null, 
                        "Your edgeDetect method does not appear to detect\n"
                       +"the presence of red lines on a green background.\n"
                       +"Please fix this problem, then try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06C check failure";
                }
                
            case 3:
                // Part D hides two strings in the parity of red components, then checks both the
                // hidden pattern and its reconstruction.
                reqdMethods = new String[] {"hideMessage", "revealMessage"};
                checkResult = checkActual(reqdMethods, methodNames,
                                                "Picture", "method");
                if (!"OK".equals(checkResult))
                {
                    JOptionPane.showMessageDialog(null, checkResult,
                            "Missing method",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06D check failure";
                }

                // for each pixel, we check to see that its red component value
                // is odd if in the text, and even otherwise
                
                // to set things up, first choose width and height values
                pix = new Picture(640, 480);
                pxls = pix.getPixels2D();
                for (int i = 0; i < 480; i++)
                {
                    for (int j = 0; j < 640; j++)
                    {
                        // Red alternates 128 and 129 in a checkerboard, so about half the pixels
                        // start with odd red and hideMessage must change the parity where needed.
                        // The pixel at (3, 4) starts as (129, 3, 4).
                        pxls[i][j].setColor(new Color(128 + (i + j) % 2,
                                                      i % 256,
                                                      j % 256));
                    }
                }
                String[] msg = {"T", "F"};
                pix.hideMessage(msg);
                
                // Everything should be even in pixels outside of the text.
                // So now we check to
                // verify that things are correct. To do this we must know
                // the pixel location where the text starts.
                // Search for this location:
                int anchorRow = 0;
                int anchorCol = 0;
                boolean offsetsFound = false;
                // Scans column by column, top to bottom within each column, for the first odd red
                // pixel after hiding. The anchor is set 12 rows below that pixel, and the row
                // limit of 468 keeps anchorRow below 480. If no odd pixel is found, the anchor
                // stays at (0, 0).
                for (int j = 0; !offsetsFound && j < 640; j++)
                {
                    for (int i = 0; !offsetsFound && i < 480 - 12; i++)
                    {
                        if (pxls[i][j].getRed() % 2 == 1)
                        {
                            anchorRow = i + 12;
                            anchorCol = j;
                            offsetsFound = true;
                            
                        }
                    }
                }
                
                // Now create a normal Picture object with the message and 
                // colors for the odd locations.
                expectedPix = new Picture(640, 480);
                for (int k = 0; k < msg.length; k++)
                {
                    // Each string is added at the anchor column, 30 rows lower per message: "T" at
                    // anchorRow and "F" at anchorRow + 30.
                    expectedPix.addMessage(msg[k], anchorCol, anchorRow + 30 * k);
                }
                expectedPxls = expectedPix.getPixels2D();
                // next use the expected colors to check the
                // stego text
                boolean colorCheck = false;
                if (!colorCheck)
                {
                    colorCheck = true;
                    for (int i = 0; colorCheck && i < 480; i++)
                    {
                        for (int j = 0; colorCheck && j < 640; j++)
                        {
                            int r = pxls[i][j].getRed();
                            Color clr = expectedPxls[i][j].getColor();
                            // Odd red must match black in expectedPix and even red must match
                            // white, so any expected pixel of another color fails whatever its
                            // parity.
                            if ( (r % 2 == 1 && !clr.equals(Color.BLACK))
                                 || (r % 2 == 0 && !clr.equals(Color.WHITE)))
                            {
                                colorCheck = false;
                            }
                        }
                    }
                }
                if (!colorCheck)
                {
                    JOptionPane.showMessageDialog(null,
                        "Your hideMessage method does not appear to make the\n"
                            +"right adjustment to the red component values of the pixels\n"
                            +"corresponding to a hidden message.\n"
                            +"Please fix this problem, then try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06D check failure";
                }
                // for revealMessage we just have to check to see
                // if the text is correct
                pix.revealMessage();
                // reset colorCheck
                colorCheck = false;
                if (!colorCheck)
                {
                    colorCheck = true;
                    for (int i = 0; colorCheck && i < 480; i++)
                    {
                        for (int j = 0; colorCheck && j < 640; j++)
                        {
                            // After revealing, every pixel must equal expectedPix exactly, so the
                            // whole image must become the black-and-white text picture.
                            if (!pxls[i][j].getColor().equals(
                                    expectedPxls[i][j].getColor()))
                            {
                                colorCheck = false;
                            }
                        }
                    }
                }
               
                
                if (!colorCheck)
                {
                    JOptionPane.showMessageDialog(null,
                        "Your revealMessage method does not appear to correctly\n"
                            +"reconstitute the pixels of the hidden message text.\n"
                            +"Please fix this problem, then try again.",
                            "Method malfunction",
                            JOptionPane.ERROR_MESSAGE);
                    return "Lab06D check failure";
                }
                else
                {
                    return "Lab06D check success";
                }
                
            // Any checkIndex outside 0..3 shows this dialog and returns a generic failure string
            // without running any test.
            default:
                JOptionPane.showMessageDialog(null, 
                    "Please change the checkIndex value"
                    +" to an integer from 0 through 3."
                    +" Then try again.",
                    "Unknown checkIndex value",
                    JOptionPane.ERROR_MESSAGE);
                return "Lab06 check failure";
        }
    }
}
