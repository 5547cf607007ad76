/*
 * Holds long constants copied from ColorPalette under other names, some taken instead from fields
 * of this class. Java initializes these static fields in declaration order, and each field that
 * copies another field here is declared after its source, so every alias receives the already
 * assigned value.
 */
package unnamed;

public abstract class ValueAliases
{
	public static final long accent = ColorPalette.accent;
	public static final long textColor = ColorPalette.textColor;
	public static final long mutedText = ColorPalette.mutedText;
	public static final long background = ColorPalette.background;
	public static final long card = ColorPalette.card;
	public static final long thirdPayload = ColorPalette.thirdPayload;
	public static final long firstAltKey = ColorPalette.firstAltKey;
	public static final long secondKey = ColorPalette.secondKey;
	public static final long thirdAltKey = ColorPalette.thirdAltKey;
	public static final long thirdBlob = ColorPalette.thirdBlob;
	public static final long thirdId = ColorPalette.thirdId;
	/**
	 * thirdRawId holds the same value as thirdId. The same pattern repeats for slotKeyB, pinKeyB,
	 * dwVar13, phPin102 and rsKey000, each copying the field just above it.
	 */
	public static final long thirdRawId = thirdId;
	public static final long thirdBytes = ColorPalette.thirdBytes;
	public static final long slotA0 = ColorPalette.slotA0;
	public static final long slotA1 = ColorPalette.slotA1;
	public static final long slotKeyB = slotA1;
	public static final long payload02 = ColorPalette.payload02;
	/**
	 * accountId repeats firstAltKey, declared further up, rather than reading ColorPalette
	 * directly.
	 */
	public static final long accountId = firstAltKey;
	public static final long pin00 = ColorPalette.pin00;
	public static final long pin01 = ColorPalette.pin01;
	public static final long pin02 = ColorPalette.pin02;
	public static final long pinKeyB = pin02;
	public static final long pub01 = ColorPalette.pub01;
	public static final long slot11 = ColorPalette.slot11;
	public static final long pin1 = ColorPalette.pin1;
	public static final long bytesSlotC = ColorPalette.bytesSlotC;
	public static final long dwMatrix000 = ColorPalette.dwMatrix000;
	public static final long dwVar13 = dwMatrix000;
	/**
	 * dwState000 takes the value of card, not a ColorPalette field of its own.
	 */
	public static final long dwState000 = card;
	public static final long keysIxE = ColorPalette.keysIxE;
	public static final long phPin000 = ColorPalette.phPin000;
	public static final long phPin101 = ColorPalette.phPin101;
	public static final long phPin102 = phPin101;
	public static final long phPin201 = ColorPalette.phPin201;
	/**
	 * moduleId copies accent and moduleTag0 copies moduleId, so both end up equal to accent.
	 */
	public static final long moduleId = accent;
	public static final long moduleTag0 = moduleId;
	public static final long nodeBundle03 = ColorPalette.nodeBundle03;
	public static final long nodeBundle02 = ColorPalette.nodeBundle02;
	public static final long nodeBundle01 = ColorPalette.nodeBundle01;
	public static final long nodeBundle11 = ColorPalette.nodeBundle11;
	public static final long nodePub03 = ColorPalette.nodePub03;
	public static final long nodeEx00 = ColorPalette.nodeEx00;
	public static final long rsHash00 = ColorPalette.rsHash00;
	public static final long rsKey01 = ColorPalette.rsKey01;
	public static final long rsKeyCurrent = ColorPalette.rsKeyCurrent;
	public static final long rsKey000 = rsKeyCurrent;
	public static final long rsStore00 = ColorPalette.rsStore00;
}
