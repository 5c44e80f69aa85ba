/*
 * Concrete activity that inherits all its behaviour from ASingleNewActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASingleNewActivity;

public class SingleNewActivity extends ASingleNewActivity {}
