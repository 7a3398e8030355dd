/*
 * Checks that with Adcheck.paid set, neither the player nor the video list adds a banner to its
 * container. The static flag is set before the activities start and is reset in finally, because
 * every later test that expects a banner shares it.
 */
package com.quavoto.artandcraft.Check;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.quavoto.artandcraft.Activity.Main2Activity;
import com.quavoto.artandcraft.Activity.PlayerActivity;
import com.quavoto.artandcraft.Activity.VadioListAcitvity;
import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.R;

import org.junit.Test;

public class AdcheckTest extends AppTest {
    @Test
    public void paidMakesNoBanner() {
        Adcheck.paid = true;
        try {
            start(Main2Activity.class, new Intent());
            // Started directly with only an id extra; the empty container is checked without
            // waiting for any loading.
            PlayerActivity player = start(PlayerActivity.class, new Intent().putExtra("id", "vid-crane"));
            assertEquals(0, ((ViewGroup) player.findViewById(R.id.banner_container)).getChildCount());
            VadioListAcitvity videos = start(VadioListAcitvity.class, new Intent()
                    .putExtra("urlParameter", "DiyNew/DIYapp/DIY art and craft/youtube link/Origami")
                    .putExtra("title", "Origami"));
            assertEquals(0, ((ViewGroup) videos.findViewById(R.id.banner_container)).getChildCount());
        } finally {
            Adcheck.paid = false;
        }
    }
}
