package com.telbevel.lab06;

import com.telbevel.labchecker.LabChecker;

/**
 * Starts the Picture self-check and prints its result. The first argument, when given, sets
 * checkIndex: 0 through 3 choose the Lab06A through Lab06D check.
 */
public class Lab06Runner
{
    // LabChecker.check() switches on this value.
    public static int checkIndex = 0;

    public static void main(String[] args)
    {
        if (args.length > 0)
        {
            checkIndex = Integer.parseInt(args[0]);
        }
        System.out.println(LabChecker.check());
    }
}
