/*
 * Concrete activity that inherits all its behaviour from ASingleGameActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASingleGameActivity;

public class SingleGameActivity extends ASingleGameActivity {}
