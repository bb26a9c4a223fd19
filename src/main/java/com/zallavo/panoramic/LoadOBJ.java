/*
 * Parses an OBJ text asset into flat, non-indexed float arrays of positions, normals and texture
 * coordinates. Position, normal and texture lines fill lookup lists, and each face line then
 * copies the values its corners refer to, so every triangle corner gets its own entry. The
 * constructor does the whole load.
 */
package com.zallavo.panoramic;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LoadOBJ {
    /**
     * Three floats per face corner, already multiplied by the scale; stays null if reading the
     * asset throws an IOException.
     */
    public float[] vertices;
    public float[] vNormal;
    /**
     * Two floats per face corner, so its length is two thirds that of vertices.
     */
    public float[] vTexCoord;

    public LoadOBJ(Resources rs, String objName, float scale) {
        loadObj(rs, objName, scale);
    }

    public void loadObj(Resources rs, String objName, float scale) {
        ArrayList<Float> alv = new ArrayList<>();
        ArrayList<Float> ainNormal = new ArrayList<>();
        ArrayList<Float> aitexCoord = new ArrayList<>();

        ArrayList<Float> alvResult = new ArrayList<>();
        ArrayList<Float> sumNormal = new ArrayList<>();
        ArrayList<Float> sumtexCoord = new ArrayList<>();
        try {
            InputStream is = rs.getAssets().open(objName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String temps = null;
            while ((temps = br.readLine()) != null) {
                String[] tempsa = temps.split("[ ]+");
                if (tempsa[0].trim().equals("v")) {
                    alv.add(Float.parseFloat(tempsa[1]));
                    alv.add(Float.parseFloat(tempsa[2]));
                    alv.add(Float.parseFloat(tempsa[3]));
                } else if (tempsa[0].trim().equals("vn")) {
                    ainNormal.add(Float.parseFloat(tempsa[1]));
                    ainNormal.add(Float.parseFloat(tempsa[2]));
                    ainNormal.add(Float.parseFloat(tempsa[3]));
                } else if (tempsa[0].trim().equals("vt")) {
                    aitexCoord.add(Float.parseFloat(tempsa[1]));
                    aitexCoord.add(Float.parseFloat(tempsa[2]));
                } else if (tempsa[0].trim().equals("f")) {
                    // Only the first three corners of a face line are read, and each must have the
                    // v/t/n form.
                    for (int i = 1; i <= 3; i++) {
                        String[] ts = tempsa[i].split("/");
                        // OBJ indices start at 1, so corner 2/1/3 reads positions 3 to 5, texture
                        // values 0 and 1, and normals 6 to 8. Lookups happen at once, so the
                        // referenced v, vt and vn lines must appear earlier in the file.
                        int vIndex = Integer.parseInt(ts[0]) - 1;
                        int tIndex = Integer.parseInt(ts[1]) - 1;
                        int nIndex = Integer.parseInt(ts[2]) - 1;

                        alvResult.add(alv.get(vIndex * 3));
                        alvResult.add(alv.get(vIndex * 3 + 1));
                        alvResult.add(alv.get(vIndex * 3 + 2));

                        sumNormal.add(ainNormal.get(nIndex * 3));
                        sumNormal.add(ainNormal.get(nIndex * 3 + 1));
                        sumNormal.add(ainNormal.get(nIndex * 3 + 2));

                        sumtexCoord.add(aitexCoord.get(tIndex * 2));
                        sumtexCoord.add(aitexCoord.get(tIndex * 2 + 1));
                    }
                }
            }

            int size = alvResult.size();
            int textureSize = sumtexCoord.size();
            vertices = new float[size];
            vNormal = new float[size];
            vTexCoord = new float[textureSize];

            // vertices and vNormal have the same length because each corner adds three values to
            // both; scale applies only to positions.
            for (int i = 0; i < vertices.length; i++) {
                vertices[i] = alvResult.get(i) * scale;
                vNormal[i] = sumNormal.get(i);
            }
            for (int i = 0; i < vTexCoord.length; i++) {
                vTexCoord[i] = sumtexCoord.get(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
