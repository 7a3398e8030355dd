package com.quavoto.artandcraft.Model;

/** A stored image of the offline grid; OfflineFragment declares a list of them. */
public class ModelImage {
}
