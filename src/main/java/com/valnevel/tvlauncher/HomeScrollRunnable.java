/*
 * Runnable that, when run, calls smoothScrollBy(152, 500) on the station list of the activity
 * reached through its HomeRowHolder.
 */
package com.valnevel.tvlauncher;

class HomeScrollRunnable implements Runnable {

                final HomeRowHolder owner;

                HomeScrollRunnable(HomeRowHolder owner) {
                    super();
                    this.owner = owner;
                }

                @Override
                public void run() {

                    owner.activity.stationList.smoothScrollBy(152, 500);
                }

            }
