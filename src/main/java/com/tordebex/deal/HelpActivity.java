/*
 * Concrete activity that inherits all its behaviour from AHelpActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AHelpActivity;

public class HelpActivity extends AHelpActivity {}
