package com.valnevel.tvlauncher;

/** Placeholder for the recharge screen of issue 3, so that this branch builds on its own. */
public class EmpowerActivity extends BaseActivity {
}
