/*
 * On a successful configuration response, ignores the body and downloads the XML file named by the
 * lower-cased user code into data.xml, tagged 11, the code the player handler uses for playlist
 * parsing; userCode must not be null here.
 */
package com.valnevel.tvlauncher.tvlive;

import com.android.volley.Response;

class ConfigResponseListener implements Response.Listener<String> {
        final TVLivePlayer player;

        ConfigResponseListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public void onResponse(String s) {
            player.new DownloadThread(
                    "http://www.source-three.example/xmlfile/" + player.userCode.toLowerCase() + ".xml", "data.xml", 11).start();
        }
    }
