#!/bin/sh
# Builds the app and starts it under Robolectric with the backend stand-in; the arguments are remote-control keys.
cd "$(dirname "$0")"
exec ./build.sh -q -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dkeys="$*"
