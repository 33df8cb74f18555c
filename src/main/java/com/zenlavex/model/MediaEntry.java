package com.zenlavex.model;

import java.util.ArrayList;

/**
 * One folder of videos: its title, the paths of its videos and their file names, at the same
 * positions.
 */
public class MediaEntry {
    public String title;
    public ArrayList<String> urls = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
}
