package org.lwjgl.opengl;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for LWJGL 2's GL11: a model-view matrix stack (column-major, as GL keeps it), the
 * current colour and the enable flags, read back the way real GL is read.
 */
public final class GL11 {
    public static final int GL_CURRENT_COLOR = 0x0B00;
    public static final int GL_MODELVIEW_STACK_DEPTH = 0x0BA3;
    public static final int GL_MODELVIEW_MATRIX = 0x0BA6;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;

    private static final Deque<float[]> stack = new ArrayDeque<float[]>();
    private static float[] matrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    private static final float[] color = { 1, 1, 1, 1 };
    private static final Set<Integer> enabled = new HashSet<Integer>();

    private GL11() {
    }

    public static void glPushMatrix() {
        // The stack has no depth limit; real GL flags GL_STACK_OVERFLOW past its maximum depth,
        // which is at least 32.
        stack.push(matrix.clone());
    }

    public static void glPopMatrix() {
        // An empty stack throws NoSuchElementException here; real GL records GL_STACK_UNDERFLOW
        // and keeps the matrix.
        matrix = stack.pop();
    }

    public static void glTranslatef(float x, float y, float z) {
        multiply(new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1 });
    }

    public static void glTranslated(double x, double y, double z) {
        glTranslatef((float) x, (float) y, (float) z);
    }

    public static void glScalef(float x, float y, float z) {
        multiply(new float[] { x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1 });
    }

    /** Rotates by angle degrees about the axis (x, y, z), as glRotate does. */
    public static void glRotatef(float angle, float x, float y, float z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        float ux = (float) (x / length), uy = (float) (y / length), uz = (float) (z / length);
        float c = (float) Math.cos(Math.toRadians(angle)), s = (float) Math.sin(Math.toRadians(angle)), t = 1 - c;
        multiply(new float[] {
            t * ux * ux + c, t * ux * uy + s * uz, t * ux * uz - s * uy, 0,
            t * ux * uy - s * uz, t * uy * uy + c, t * uy * uz + s * ux, 0,
            t * ux * uz + s * uy, t * uy * uz - s * ux, t * uz * uz + c, 0,
            0, 0, 0, 1 });
    }

    public static void glColor3f(float red, float green, float blue) {
        glColor4f(red, green, blue, 1.0F);
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    public static void glEnable(int cap) {
        enabled.add(cap);
    }

    public static void glDisable(int cap) {
        enabled.remove(cap);
    }

    public static boolean glIsEnabled(int cap) {
        return enabled.contains(cap);
    }

    /** Blending is not simulated: nothing is rasterised. */
    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    /** Writes GL_MODELVIEW_MATRIX or GL_CURRENT_COLOR from the buffer's position on. */
    public static void glGetFloat(int pname, FloatBuffer params) {
        // Any pname but the colour reads the matrix, where real GL returns that parameter's own
        // value.
        float[] values = pname == GL_CURRENT_COLOR ? color : matrix;
        for (int i = 0; i < values.length; i++) {
            params.put(params.position() + i, values[i]);
        }
    }

    public static int glGetInteger(int pname) {
        // Only the stack depth is answered; real GL returns a value for every valid parameter.
        if (pname != GL_MODELVIEW_STACK_DEPTH) {
            throw new IllegalArgumentException("pname " + pname);
        }
        return stack.size() + 1;
    }

    private static void multiply(float[] right) {
        float[] result = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    result[column * 4 + row] += matrix[k * 4 + row] * right[column * 4 + k];
                }
            }
        }
        matrix = result;
    }
}
