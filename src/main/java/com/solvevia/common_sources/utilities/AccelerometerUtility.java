/*
 * Static helpers for angles in radians. They remap angles between ranges, compensate for a screen
 * rotation given as a Surface.ROTATION_* value, and pick one of eight calibration slots from the
 * rotation and tilt angles. No state is held, and each method depends only on its arguments.
 */
package com.solvevia.common_sources.utilities;

import android.view.Surface;

public class AccelerometerUtility {

    // Calibs description
    public static final int CALIB_COUNT = 8;
    /**
     * The eight slot values run from 0 to 7, matching CALIB_COUNT, so they can index arrays of
     * that length.
     */
    public static final int CALIB_PORT_VERT_UP = 0;
    public static final int CALIB_PORT_VERT_DOWN = 1;
    public static final int CALIB_LAND_HORZ_LEFT = 2;
    public static final int CALIB_LAND_HORZ_RIGHT = 3;
    public static final int CALIB_LAND_VERT_LEFT = 4;
    public static final int CALIB_LAND_VERT_RIGHT = 5;
    public static final int CALIB_PORT_HORZ_UP = 6;
    public static final int CALIB_PORT_HORZ_DOWN = 7;

    /**
     * For inputs from -π to π the result lies from 0 to 2π. A positive angle becomes 3π/2 minus
     * the angle, so π/2 gives π. A negative angle becomes -angle - π/2, and 2π is added if that is
     * below zero, so -π/4 gives 7π/4.
     */
    public static double validateAngle(double rotAngle) {

        if(rotAngle < 0) {
            rotAngle = -rotAngle - (Math.PI / 2);
            if(rotAngle < 0)
                rotAngle = (2 * Math.PI) - (-rotAngle);
        }
        else
            rotAngle = (3 * Math.PI / 2) - rotAngle;

        return rotAngle;
    }

    public static double reverseAngle(double rotAngle) {

        rotAngle = (2 * Math.PI) - rotAngle;
        return rotAngle;
    }

    public static double flipAngle(double rotAngle) {

        rotAngle = -rotAngle;
        return rotAngle;
    }

    /**
     * Only one 2π is subtracted, so 3π/2 gives -π/2, and inputs up to 3π end at or below π.
     */
    public static double to180(double rotAngle) {

        if(rotAngle > Math.PI)
            rotAngle -= (2 *Math.PI);

        return rotAngle;
    }

    // device rotation is one of the Surface.ROTATION_* values
    public static double rotateAngle(double rotAngle, int deviceRotation) {

        if(deviceRotation == Surface.ROTATION_0)
            rotAngle = rotAngle;

        else if(deviceRotation == Surface.ROTATION_180)
            rotAngle = rotAngle - (MiscUtility.getSign(rotAngle) * Math.PI);

        else if(deviceRotation == Surface.ROTATION_90) {

            // Angles from -π to -π/2 gain 3π/2 instead of losing π/2, which keeps results between
            // -π and π: -3π/4 becomes 3π/4, and π/4 becomes -π/4.
            if(((rotAngle >= (-Math.PI)) && (rotAngle <= (-Math.PI / 2))))
                rotAngle = rotAngle + (3 * Math.PI / 2);
            else
                rotAngle = rotAngle - (Math.PI / 2);
        }

        else if(deviceRotation == Surface.ROTATION_270) {

            // This mirrors the ROTATION_90 case: 3π/4 becomes -3π/4, and 0 becomes π/2.
            if(((rotAngle >= (Math.PI / 2)) && (rotAngle <= (Math.PI ))))
                rotAngle = rotAngle - (3 * Math.PI / 2);
            else
                rotAngle = rotAngle + (Math.PI / 2);
        }

        else    // some other rotation we can't handle
            rotAngle = 0.0;

        return rotAngle;
    }

    public static double rotateArbitraryAngle(double rotAngle, double deltaAngle) {

        rotAngle = rotAngle - deltaAngle;

        // A negative difference gets one 2π added, and the floor-based revolution count then
        // removes or adds whole turns, so the result lands from 0 to 2π. For example, 8 - 0 gives
        // 8 - 2π ≈ 1.72, and 1 - 2 gives 2π - 1 ≈ 5.28.
        rotAngle = (rotAngle < 0) ? (2 * Math.PI) + rotAngle : rotAngle;

        int revs = (int) Math.floor(rotAngle / (2 * Math.PI));

        rotAngle = rotAngle - (revs * 2 * Math.PI);

        return rotAngle;
    }

    /**
     * Portrait rotations test the size of rawVOZY against π/4, and landscape rotations test
     * rawVOZX. A small portrait value picks the horizontal slot, while a small landscape value
     * picks the vertical one. Rotations that are not recognized fall back to CALIB_PORT_VERT_UP.
     */
    public static int getCalibTypeWithRotation(int activeRotation, double rawVOZY, double rawVOZX, double rawVOXY) {

        int calibType;

        if(activeRotation == Surface.ROTATION_0) {

            if(Math.abs(rawVOZY) < (Math.PI / 4))
                calibType = CALIB_PORT_HORZ_UP;
            else
                calibType = CALIB_PORT_VERT_UP;
        }
        else if(activeRotation == Surface.ROTATION_180) {

            if(Math.abs(rawVOZY) < (Math.PI / 4))
                calibType = CALIB_PORT_HORZ_DOWN;
            else
                calibType = CALIB_PORT_VERT_DOWN;
        }
        else if(activeRotation == Surface.ROTATION_90) {

            if(Math.abs(rawVOZX) < (Math.PI / 4))
                calibType = CALIB_LAND_VERT_LEFT;
            else
                calibType = CALIB_LAND_HORZ_LEFT;
        }
        else if(activeRotation == Surface.ROTATION_270) {

            if(Math.abs(rawVOZX) < (Math.PI / 4))
                calibType = CALIB_LAND_VERT_RIGHT;
            else
                calibType = CALIB_LAND_HORZ_RIGHT;
        }
        else
            calibType = CALIB_PORT_VERT_UP;

        return calibType;
    }
}
