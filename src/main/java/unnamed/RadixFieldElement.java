/*
 * Field element stored as nine 29-bit limbs. fromBytes reads exactly 32 little-endian bytes into
 * eight 32-bit words and slices those 256 bits into limbs. The constructor accepts only arrays of
 * length nine and keeps the array it is given.
 */
package unnamed;

public final class RadixFieldElement {
    public final int[] limbs;

    static {
        new RadixFieldElement(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public RadixFieldElement(final int[] limbs) {
        if (limbs.length != 9) {
            ArgumentErrors.raise("Invalid radix-2^29 representation");
            throw null;
        }
        this.limbs = limbs;
    }

    public static RadixFieldElement fromBytes(byte[] bytes) {
        if (bytes.length != 32) {
            ArgumentErrors.raise("Input must by 32 bytes");
            return null;
        }

        // Little-endian bytes into eight 32-bit words
        int[] words = new int[8];
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 4; ++j) {
                // The & 0xFF stops sign extension of negative bytes, e.g. byte -1 becomes 255
                // before being shifted by 8 times j.
                words[i] |= (bytes[i * 4 + j] & 0xFF) << (j * 8);
            }
        }

        // Repack the 256 bits into nine 29-bit limbs (the last one holds 24 bits)
        int[] limbs = new int[9];
        limbs[0] = (words[0]) & 0x1FFFFFFF;
        // Each limb joins the bits left over from the previous word with the low bits of the next
        // one. Limb 1 takes the top 3 bits of word 0 and the low 26 bits of word 1, and each later
        // limb's shifts move by 3 more.
        limbs[1] = (words[0] >>> 29 | words[1] << 3) & 0x1FFFFFFF;
        limbs[2] = (words[1] >>> 26 | words[2] << 6) & 0x1FFFFFFF;
        limbs[3] = (words[2] >>> 23 | words[3] << 9) & 0x1FFFFFFF;
        limbs[4] = (words[3] >>> 20 | words[4] << 12) & 0x1FFFFFFF;
        limbs[5] = (words[4] >>> 17 | words[5] << 15) & 0x1FFFFFFF;
        limbs[6] = (words[5] >>> 14 | words[6] << 18) & 0x1FFFFFFF;
        limbs[7] = (words[6] >>> 11 | words[7] << 21) & 0x1FFFFFFF;
        // The first eight limbs use 232 bits, which leaves the top 24 bits of word 7; >>> keeps
        // them unsigned.
        limbs[8] = (words[7] >>> 8) & 0x00FFFFFF;

        return new RadixFieldElement(limbs);
    }
}
