/*
 * Runs each Lab06 check through LabChecker by setting the shared static Lab06Runner.checkIndex
 * before calling check(), and resets it after every test so one test's index cannot carry into the
 * next. It also checks how checkActual reports missing names and that field lookup finds
 * checkIndex.
 */
package com.telbevel.labchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevel.lab06.Lab06Runner;
import com.telbevel.lab06.Picture;

import java.awt.HeadlessException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Tests run headless, so a check that fails throws where it would show its dialog.
class LabCheckerTest
{
    @AfterEach
    void resetCheckIndex()
    {
        Lab06Runner.checkIndex = 0;
    }

    /**
     * The index is set first because LabChecker.check() takes no argument and reads that static
     * field.
     */
    private static String check(int checkIndex)
    {
        Lab06Runner.checkIndex = checkIndex;
        return LabChecker.check();
    }

    @Test
    void lab06aCheckSucceeds()
    {
        assertEquals("Lab06A check success", check(0));
    }

    @Test
    void lab06bCheckSucceeds()
    {
        assertEquals("Lab06B check success", check(1));
    }

    @Test
    void lab06cCheckSucceeds()
    {
        assertEquals("Lab06C check success", check(2));
    }

    @Test
    void lab06dCheckSucceeds()
    {
        assertEquals("Lab06D check success", check(3));
    }

    @Test
    void unknownCheckIndexShowsADialog()
    {
        // 7 lies outside 0 through 3, so check takes its dialog path, which throws here.
        assertThrows(HeadlessException.class, () -> check(7));
    }

    @Test
    void missingNamesAreFoundAmongDeclaredMembersOnly()
    {
        String[] present = {"negate", "edgeDetect"};
        // With every required name declared, checkActual returns OK.
        assertEquals("OK", LabChecker.checkActual(present,
                LabChecker.getMethodNames(Picture.class), "Picture", "method"));
        // toString is only inherited from Object, so it counts as missing; the first missing
        // name in reqd order is the one reported.
        String[] reqd = {"negate", "toString", "sharpen"};
        assertEquals("Your Picture class has no toString method.\n"
                     + "Please fix this problem, then try again.",
                LabChecker.checkActual(reqd, LabChecker.getMethodNames(Picture.class),
                                       "Picture", "method"));
        // Static fields count too: checkIndex is static and must be found.
        assertTrue(LabChecker.getFieldNames(Lab06Runner.class).contains("checkIndex"));
    }
}
