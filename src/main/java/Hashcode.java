/**
 * Prints the String.hashCode of each of ten fixed ten-letter strings, one per line, computed as
 * the 31-based polynomial over the characters in int arithmetic.
 */
class Hashcode{
	public static void main (String[] args){
		System.out.println("KDFPRUNVZB".hashCode());
		System.out.println("HAPLREHCHS".hashCode());
		System.out.println("MCHGAGKJIR".hashCode());
		System.out.println("HSTIHHDSLF".hashCode());
		System.out.println("LAHGLEINCF".hashCode());
		System.out.println("KAHTEICHSA".hashCode());
		System.out.println("NAMCHGHAKL".hashCode());
		System.out.println("HALTGAHLAS".hashCode());
		System.out.println("GHALJSAHGH".hashCode());
		System.out.println("QHALJLAHLD".hashCode());
	}
}
