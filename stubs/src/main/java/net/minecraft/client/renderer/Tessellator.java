package net.minecraft.client.renderer;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft's Tessellator: instead of sending a draw to the GPU it records it, with its
 * vertices taken through the model-view matrix in force, the current colour and the bound texture.
 */
public class Tessellator {
    public static Tessellator field_78398_a = new Tessellator();

    /** What was drawn, oldest first. */
    public final List<Draw> draws = new ArrayList<Draw>();
    private final List<double[]> vertices = new ArrayList<double[]>();

    /** startDrawingQuads */
    public void func_78382_b() {
        this.vertices.clear();
    }

    /** addVertexWithUV */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        // u and v are dropped; Minecraft stores them as texture coordinates.
        this.vertices.add(new double[] { x, y, z });
    }

    /** draw */
    public int func_78381_a() {
        FloatBuffer buffer = FloatBuffer.allocate(16);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, buffer);
        float[] m = buffer.array();
        float[][] drawn = new float[this.vertices.size()][];
        for (int i = 0; i < drawn.length; i++) {
            double[] p = this.vertices.get(i);
            drawn[i] = new float[3];
            for (int row = 0; row < 3; row++) {
                drawn[i][row] = (float) (m[row] * p[0] + m[4 + row] * p[1] + m[8 + row] * p[2] + m[12 + row]);
            }
        }
        float[] color = new float[4];
        GL11.glGetFloat(GL11.GL_CURRENT_COLOR, FloatBuffer.wrap(color));
        this.draws.add(new Draw(drawn, color, Minecraft.func_71410_x().func_110434_K().bound));
        this.vertices.clear();
        // Returns the vertex count; Minecraft returns the byte size of the data sent.
        return drawn.length;
    }

    /** One recorded draw: its vertices in view space, its colour (RGBA) and texture. */
    public static final class Draw {
        public final float[][] vertices;
        public final float[] color;
        public final ResourceLocation texture;

        Draw(float[][] vertices, float[] color, ResourceLocation texture) {
            this.vertices = vertices;
            this.color = color;
            this.texture = texture;
        }
    }
}
