/*
 * Splits an uppercase name string such as "SORBY GLEN" or "IVES CORBIN P+DALIA F" into four
 * title-cased fields: family, given, middle, and a second name that follows a '+', '&' or ' AND '
 * separator. parseName cuts off the second name first. It then splits what is left on spaces and
 * hyphens and passes every piece through FirstLetterUpper for its casing. testParseName runs
 * parseName over an array, printing a header row from m_nameFields and then one comma-terminated
 * row per input through printParsedName. main prints replaceCommaWithBlank on one sample and
 * declares an array of sample inputs.
 */
package com.obnevio;

public class NameTool {

	/**
	 * Header labels in the slot order parseName fills: 0 family, 1 given, 2 middle, 3 second name.
	 * Its length of four also sets how many entries printParsedName reads, so any array printed
	 * must hold at least four.
	 */
	public static String[] m_nameFields = {
		"familyName",
		"givenName",
		"midName",
		"familyMemberName"
		};

	public static void main(String[] args) {
		String titleStr = "HOLLOWAY BENEDICT+PARSONS,TILD";
		// Prints "HOLLOWAY BENEDICT+PARSONS TILD", with the comma turned into a space.
		System.out.println(replaceCommaWithBlank(titleStr));

		// Samples cover single names, '+', '&' and ' AND ' pairs, hyphenated parts, multi-word
		// middles and business names.
		String[] nameStr = {
			"ALDERWICK BRENNAN+CORALIE T",
			"DUNMORE OSWALD PIERCE",
			"FELTHAM GRANVILLE K+MIRABEL S",
			"GARWOOD TOBIAS & LINNEA",
			"HARLOW BO TENG RAMSEY",
			"IVES CORBIN P+DALIA F",
			"JARROW VIOLET N+PEMBERTON",
			"KESTON RUPERT A+WHITLEY CALLU",
			"LANGDALE ETIENNE+MAISIE R",
			"MORCOMBE DESMOND F ESTATE",
			"NETTLETON BARNABY C+ROSALIND",
			"OAKLEY QUENTIN R S+TAMSIN E",
			"PRESCOTT HUGO T+FLORA E",
			"TSAI BARTON",
			"RANSOME TAVI+QIAN ODA",
			"SORBY GLEN",
			"RYU EUNJAE",
			"UPWOOD FERGUS B+MARGOT L",
			"VANSTONE ELLIOT P+ROWENA G",
			"HSU TAO+LAN-FEI RUO",
			"YARDLEY ALARIKSANDER+OL",
			"ZELLER DORIAN+AUGUSTA",
			"ABERNETHY SILAS J",
			"BRACKLEY HELOISE M+CEDRIC P",
			"CORVIN MEI TAO",
			"DRAVEK OLEG T+PETROVA NA",
			"ELSWORTH VIKTOR+NADEZHDA",
			"FARNHAM COLIN E+SIRIPORN",
			"GALVAO TAINARA+OREN ILAN",
			"HAUTEVILLE MARGAUX",
			"INGRAM-ALCALA P",
			"JESSOP CIARAN+ROSEMARY ASH",
			"KIPLING NOEL",
			"LUPESCU VIOREL+OTILIA",
			"MCARDLE ROLAND K+ISOBEL T S",
			"NORCROSS WALTER B+ORTEGA LIORA",
			"OH DAE HO+YU RA OH",
			"OH JI HUN",
			"QUARRIE HENRY T+ODETTE B L",
			"RONG TAO",
			"SHELDRAKE MARTIN P+GLORIA K",
			"TENNANT DERRICK F+IVY R",
			"UNDERHILL FELIX C+HESTER E",
			"VONG TERRENCE+MEIXIN RONG",
			"WEN PO-HAN+SHU-LAN T",
			"YARNELL EDMUND S+HALVORS MA",
			"JO DAEHYUN+MINJI K BAEK",
			"ASHCROFT NEIL V+DALRYMPLE EDNA",
			"BLACKMORE NATHANIEL D+OLLI",
			"COVERDALE WESTON F+ELOISE P",
			"YIP OSCAR K+MEI MEI FAN",
			"DRESSLER ABEL+NAOMI FIELD",
			"EASTWICK LEONARD & PHOEBE",
			"FAIRBANK MALCOLM+TESSA R",
			"GO MIN SEOK+BO RAM",
			"HALLORAN IAN T+BEATRIX T",
			"EL- MANSUR TARIQ",
			"KOVACIC ANTON",
			"NAM SEOJUN+EUN JI RYU",
			"QU LAN",
			"VO MINH T+HANNA QT DUONG",
			"LOCKHART ARTHUR SAMUEL+MARIS",
			"MERRIDEW ANGUS P + CELIA K",
			"MCALISTER BARTHOLOMEW T+GWEN",
			"FROHMAN CYRIL+RUTH P ADLER",
			"MO LIANGDE+XUEMEI GAO",
			"NORWOOD HAROLD K+JUNE T",
			"OVERTON CLIVE D+MAUREEN P",
			"RAGHUNATH VISHWANATHAN+K",
			"PEMBROKE FREDERICK+YVONNE",
			"QUAYLE JEREMY T+VANESSA D",
			"SALAZAR IGNACIO V+ROSA HALDEN",
			"THORNE WINIFRED",
			"XIE HAOHAO+FEI QI GUO",
			"ULRICH DENNIS K+FAYE R",
			"DANG VAN-LOC+THU-HA DANG",
			"VALENTINE HARRIET P",
			"MCCORMACK DECLAN F+SIOBHAN R",
			"BRUNNHOFER ANSELM T+GRETA E",
			"GO VINCENT+MEI XIAO FEN",
			"WHITCOMB HOWARD N+DELIA G",
			"YEATMAN CORINNA B+ROSS F DALE",
			"ALDRIDGE SIMON D+LAVINIA G N",
			"TESFAYE SELAMAWIT K",
			"KWAN KAI MING+IRIS LAU YAN T",
			"OH BRIAN J",
			"XIE ZEMING+YUTING KONG",
			"BEDFORD MORGAN T",
			"FERRANTE MARCO AND GIULIA",
			"BENEDETTI ORLANDO+FRANCESCA",
			"WESTPHAL CONRAD B+HELGA",
			"COLVILLE MABEL+RODNEY",
			"HORVAT STJEPAN L",
			"DOWLING GARRETT S+ROSALIE M",
			"ESSLINGER HERBERT D",
			"FAIRWEATHER LIONEL",
			"KOGAN ALLA+MORENO ESPERANZ",
			"BHANDARI ARJUN K+NEELAM R T",
			"LINDQVIST OLAF GUSTAV+MARGI",
			"ORLOV PAVEL S+ALINA S",
			"HARTWELL PRISCILLA",
			"KINGSLEY BERNARD",
			"LOEWE TIMON R+ANJA",
			"VOLKOV ARKADIY+TATIANA",
			"GUO TREVOR+AMBER Y RONG",
			"PIACENZA VITO",
			"SOK VANNA+CHANTHOU RITH",
			"RADCLIFFE OWEN+BRONWYN",
			"JEON SUKHEE",
			"RAHIMI FARID+LEILA NASIR",
			"DESAI HIREN K+PRIYA K",
			"ASHWORTH DALTON E+NOREEN P",
			"BARLOW GILBERT F+LORRAINE T",
			"SUBRAMANIAM SUBRAMANIAM+ANAND",
			"SHARMA DEEPAK+ASHA",
			"HOLBROOK VERNON+MILDRED",
			"FONG WALLY T",
			"PENROSE ALBERT+SHELLEY D",
			"ROWNTREE GAVIN D+FERN L MARSO",
			"THIBODEAU RAYMOND L+GENEVI",
			"DESROCHES AMAURY+TRUDY ANNETTE",
			"MOREAU CLAUDE+COLETTE",
			"MOON JAE S+SOYEON",
			"HAWTHORNE JONAS K+CAROLINE B",
			"STEINMETZ GERALD+PATTY",
			"CALLOWAY TRENT AND KAYLA",
			"MARCHBANK DARREN F+ANNELIE",
			"RYU DONG HYUK+MAL SUK",
			"FUENTES ROLANDO Q+MINDY",
			"IBARRA FERNANDO",
			"NARAYANAN HARI V+DEEPA K",
			"HADDAD SAMIR & RANIA",
			"MCLAUGHLIN ESTEBAN RAUL+EVA",
			"DRUMMOND HAMISH",
			"WEN BO+GU FANG",
			"SODERBERG KARL F SR+CHELSEA",
			"TAM PERCY+SIU MAN JOYCE",
			"BYUN MIRANDA AND SUK",
			"GO PAULINE R",
			"HAGEMAN WILBUR C+LUCINDA T",
			"SANDBERG TROY K + LAN T",
			"TEHRANI KAMRAN",
			"XIE VICTOR",
			"HALVORSEN CHAD+TERRI",
			"SILVER LOTUS SOCIETY",
			"VANHOUTEN LLOYD R+BERNADETTE",
			"BALDWIN JASPER+DANIELLE",
			"PURCELL KYLE D+MEGAN T",
			"SELWYN ARNOLD P+JOAN D",
			"PETROV LUKA & ASTRID",
			"TSAI FAITH MEI-HUA",
			"BAI WENTAO+XINYI SONG",
			"PRITCHARD KIT+WILMA J MCNAUGH",
			"REDDY SRIDHARAN+LAKSHMIPRI",
			"JANG ELLIOTT K+HYEJIN",
			"SPARROW HUBERT D & ESTHER",
			"SOKOLOV GENNADI+OXANA",
			"PETRENKO ROY B+DOLORES F",
			"WHITAKER OPAL F+GEORGE HAL",
			"MEADOWLARK HOLDINGS LTD",
			"FARAHANI DARIUS",
			"RIZZO DANA+HOLLAND CALEB B",
			"TAKEDA NORMAN K+AILEEN M",
			"ZOU HAORAN & FU JUN",
			"STALLWORTH ETHEL M",
			"BRIGGS EUGENE T IV+GLENDA",
			"HSU GANG+QIU MEI",
			"DORNBUSH LAWRENCE F IV",
			"HOLLISTER DWIGHT M SR+BONNIE",
			"NGO BINH T+AMANDA S COLE",
			"CITYLINE PACIFIC CORP",
			"TREMAYNE GRAHAM F+LISE-LOT",
			"WEATHERBY NORA K+FRANCIS D T",
			"KUO SHIH-HAO+PEI-JU",
			"HOFFMEIER LUKAS B+DANA R",
			"DUVAL HENRI K+CELINE D",
			"MCGOWAN SEAMUS CORMAC+BRIG",
			"DU FENG+NOVA",
			"ASHBURY CLIFFORD+JUDITH",
			"LO SHU-FEN PEGGY",
			"KHALIL HANA+MASRI YOUSSE",
			"BRAITHWAITE MILES T+CHARLOTTE P",
			"JIANG YONGMING+SHUFEN SONG",
			"ROSENTHAL BARRY+MARCIA K",
			"KELLERMAN TRISTAN+ADRIENNE",
			"YEUNG BOBBY+SUNHEE",
			"PRENTICE WALLACE K",
			"GODWIN ERNEST T+MAVIS D",
			"TONG MARVIN+REGAN",
			"CLAYBORNE DORIS & EVERETT",
			"MONCRIEFF DUNCAN GREGOR+ANJALI",
			"ELLSWORTH BLAKE",
			"TILDEN MARCUS OWEN",
			"VILLANUEVA ROSARIO M",
			"CERVANTES ANSELMO+MARISOL",
			"PRITCHARD CASEY AND DYLAN",
			"VERHOEVEN DIRK R+BRITTANY E",
			"PRITCHARD LEOPOLD+YUMIKO",
			"WINSLOW CHESTER P+VERA K+M",
			"KRAMER NOLAN D+RENEE T",
			"SHIN MYUNG HO+GABRIELLE",
			"LEBEDEV KONSTANTIN",
			"MEHTA ROHIT+SUNITA",
			"DEKKER PIETER V+LOTTE",
			"BAUER CLAY+HEIDI",
			"FAIRCLOUGH EDGAR P JR+MARGUE",
			"BRAMBLEY COTTAGE L T D",
			"SRISOMBAT NOK PRAN+MALEE",
			"KESSLING DUANE Q+BETTY",
			"HARTLEY JOCELYN P+GREGG T",
			"BLUEGILL DWELLINGS LTD",
			"PICKETT NED+CODY",
			"WAGNER HOLDEN R+TAMARA",
			"SUTCLIFFE EVELYN R",
			"PENG HUI",
			"ABRAMS LEON T+FORD HEATHER",
			"GOLDFARB NATHAN+REBECCA P",
			"WEN ZHENGYU",
			"BAO JUNHUI",
			"TSAI FRANKLIN K+GUO YVETTE",
			"TER BRUG NILS+JOLANDA",
			"OSTRANDER LEVI T+ROBYN",
			"VENKATESAN ARUN+MEERA SU",
			"HOLBROOK LAMAR BEAUREGARD IV",
			"ZIMMER HERMAN D+ROSWITHA K",
			"LANGENFELD MARC D+TABITHA N",
			"VOGT ANDREAS K+URSULA K",
			"SINCLAIR MARLENE T+WATKINS F",
			"LYNDON BEVERLY S+HANK S",
			"KOSINSKI STANLEY T+BOZENA",
			"ATWATER GLENN P",
			"DENHOLM ELLEN F+BRUNO T",
			"HOLTZMANN REINHOLD K",
			"MOON SEUNG HO+MI RAE CHO",
			"AINSWORTH GEOFFREY+PAMELA",
			"WOODRUFF NIGEL+CORA",
			"KAPOOR ABHISHEK+RADHIKA",
			"BLYTHE TERENCE J",
			"REYES MARICEL D DEL+SOLANO",
			"TULLY SETH+BRANDVOLD INGA",
			"STRAUB HELENA M",
			"VANLEEUWEN BARRETT+CHELSEY",
			"RONG ZHIHUA+YUNFEI",
			"PAPADAKIS NIKOS T+ARMINE B",
			"GLENDOWER HOMER T+VIVIAN D",
			"BEDFORD CLYDE F+SHIRLEY F",
			"VERMEULEN TEEMU AARNI+PETKOVA",
			"PENDLETON BARTHOLOMEW ASHFORD",
			"MAYHEW CLARENCE T",
			"KIRKWOOD ALISTAIR D+FIONA T",
			"DU CHENG+YUE HOPE",
			"HOLBROOK ELIAS T",
			"JOO HYERIN NA",
			"ROTHMAN ELLIS+MARJORIE P",
			"MCNAIR BRIDGET",
			"ZHAO LEI+MO XIAOQING",
			"SESHADRI PADMANABHAN+LALI",
			"BOSE AMIT KUMAR+TRACIE K",
			"HESS KLAUS DIETER+SABINE RO",
			"FALKENRATH IRENE",
			"PROBERT LYDIA",
			"KLOSTER WENDY",
			"GRIFFITHS RHYS T+SIONED F",
			"HASSELBACH JEREMIAH T+ANGELI",
			"HOLLIS TYLER K",
			"MARCHETTI ENZO+PATRIZIA",
			"XIE JIANGUO + QIAN LIHUA",
			"PRZYBYL DEAN",
			"HENDRICKS BRADFORD T+HAZEL D K",
			"ORCHARDVIEW ESTATES LTD",
			"TEMPLETON CHAUNCEY D+MARIAN F",
			"MOON SERA+DONG SU",
			"VAHIDI NAVID",
			"HOEKSTRA BRAM D+ELKE T",
			"MACAULAY RODERICK+TRISHA",
			"VON DER HEIDE ANNALISE",
			"OH MONICA J+VICTOR D",
			"LOMBARDI FABIO+GINA",
			"SURESH P+LALITHA",
			"YILMAZ OZAN+ELIF B",
			"KRANTZ ROGER T+WEBLING SONJA",
			"KUO ZHEYU+MENGMENG",
			"ZAKHAROVA GALINA+KOROLEV",
			"MOON HYE JIN+BONG SIK",
			"QUARRYSIDE HOUSEHOLD LTD",
			"BERTOLINI RHONDA T",
			"FONG KWOK WAI",
			"ZOLLINGER MAXIMILIAN+BETTINA",
			"TIAN ZHIPENG",
			"BRAXTON LATOYA",
			"MORI HARVEY+GLADYS",
			"MCFARLANE DOUGAL R",
			"ELDRIDGE SEBASTIAN R",
			"PRYCE GARETH LLEWELYN+AUTUM",
			"ULRICH TORBEN+MANCINELLI GRAZ",
			"BAEK TOM H",
			"DELACRUZ REX",
			"HOANG PHAN",
			"FERRARO DINO T",
			"LEVIN BORIS+ZINAIDA",
			"QURESHI IMRAN",
			"MIAO TERRY",
			"KOEPPEL DIETMAR F+ILSE B",
			"VU THANH LONG+NGOC MAI DINH",
			"CARVER WYATT L",
			"RUI ADRIANUS",
			"GREENE LAWSON P"
		};
	}

	/**
	 * Prints the header row first, then one parsed row per input string, in input order.
	 */
	public static void testParseName(String[] titleStr) {
		printParsedName(m_nameFields);
		for (int i=0; i<titleStr.length; i++) {
			// A fresh array of empty strings is needed on each pass because parseName writes only
			// the slots it finds. A reused array would carry a previous row's middle or second
			// name into a row that has none.
			String[] parsedName = {
				"", "", "", ""
			};
			parseName(titleStr[i], parsedName);

			printParsedName(parsedName);
		}
	}

	/**
	 * Each comma becomes exactly one space, so "A,B,,C" gives "A B  C". No whitespace is
	 * collapsed.
	 */
	public static String replaceCommaWithBlank(String str) {
		String regx = "[,]";
		String replacement = " ";

		return str.replaceAll(regx, replacement);
	}

	public static void printParsedName(String[] parsedName) {
		for (int i=0; i<m_nameFields.length; i++) {
			// Every field, the last included, is followed by a comma. "SORBY GLEN" parses to
			// ["Sorby","Glen","",""] and prints "Sorby,Glen,,,".
			System.out.print(parsedName[i] + ",");
		}

		System.out.println("");
	}

	public static String FirstLetterUpper(String nameStr) {
		// A space or hyphen, together with any whitespace around it, counts as one separator.
		// "LAN- FEI" therefore splits into two parts, not three.
		String regex = "\\s*[  -]\\s*"; 
		// Trimming first keeps outer whitespace from producing an empty leading part. split itself
		// drops trailing empty parts.
		String[] namePartArr = nameStr.trim().split(regex);
		String outputStr = "";

		for (int i=0; i<namePartArr.length; i++) {
			namePartArr[i] = namePartArr[i].toLowerCase();

			// Guards against empty parts, such as the first part of "-AB", where charAt(0) would
			// throw.
			if (namePartArr[i].length() >= 1) {
				namePartArr[i] = Character.toUpperCase(namePartArr[i].charAt(0)) + namePartArr[i].substring(1);
			}

			// Parts are rejoined with single spaces and none after the last, so hyphens are lost:
			// "LAN-FEI RUO" becomes "Lan Fei Ruo".
			if (i == namePartArr.length -1 ) {
				outputStr = outputStr + namePartArr[i]; 
			}

			else {
				outputStr = outputStr + namePartArr[i] + " ";
			}
		}

		return outputStr;
	}

	/**
	 * Fills parsedName in place and returns 1 for each separator branch taken, plus 2, 3 or 4 for
	 * the number of name parts. A single part adds 0 and leaves slots 0 to 2 as passed in.
	 * Example: "ALDERWICK BRENNAN+CORALIE T" sets slot 3 to "Coralie T", leaves two parts, and
	 * returns 3.
	 */
	public static int parseName(String titleStr, String[] parsedName) {
		
		int num = 0;
		
		String familyName = "";
		String givenName = "";
		String midName = "";
		String familyMemberName = "";

		// Only the first '+' is a separator, and only when it is not at index 0. Later '+' signs
		// stay inside the slot 3 text, and FirstLetterUpper does not split on them: "WINSLOW
		// CHESTER P+VERA K+M" gives slot 3 "Vera K+m".
		int idx = titleStr.indexOf("+");

		if (idx > 0) {
			familyMemberName = titleStr.substring(idx+1, titleStr.length());
			parsedName[3] = FirstLetterUpper(familyMemberName);
			titleStr = titleStr.substring(0, idx);

			num++;
		}

		// This search runs on the string already cut at '+'. An '&' after the '+' is never seen.
		// An '&' before it replaces slot 3: "A & B+C" first stores "C", then overwrites slot 3
		// with "B".
		idx = titleStr.indexOf("&");

		if (idx > 0) {
			familyMemberName = titleStr.substring(idx+1, titleStr.length());
			parsedName[3] = FirstLetterUpper(familyMemberName);
			titleStr = titleStr.substring(0, idx);

			num++;
		}

		// idx points at the space before "AND", so idx+4 is the space after it, which
		// FirstLetterUpper trims. For "FERRANTE MARCO AND GIULIA", idx is 14, substring(18) is "
		// GIULIA", slot 3 becomes "Giulia", and the name keeps "FERRANTE MARCO".
		idx = titleStr.indexOf(" AND ");

		if (idx > 0) {
			familyMemberName = titleStr.substring(idx+4, titleStr.length());
			parsedName[3] = FirstLetterUpper(familyMemberName);
			titleStr = titleStr.substring(0, idx);

			num++;
		}
	
		// No trim happens here. A trailing space left by a cut, as in "MERRIDEW ANGUS P ", yields
		// only a trailing empty part, which split drops, leaving 3 parts. Leading whitespace would
		// instead give an empty family name. "EL- MANSUR TARIQ" splits into El, Mansur and Tariq.
		String regex = "\\s*[  -]\\s*";

		String[] namePartArr = titleStr.split(regex);

		// The three length checks are disjoint, so at most one branch writes slots 0 to 2.
		if (2 == namePartArr.length) {
			familyName = namePartArr[0];
			givenName = namePartArr[1];

			parsedName[0] = FirstLetterUpper(familyName);
			parsedName[1] = FirstLetterUpper(givenName);

			num = num + 2;
		}

		if (3 == namePartArr.length) {
			familyName = namePartArr[0];
			givenName = namePartArr[1];
			midName = namePartArr[2];

			parsedName[0] = FirstLetterUpper(familyName);
			parsedName[1] = FirstLetterUpper(givenName);
			parsedName[2] = FirstLetterUpper(midName);

			num = num + 3;
		}

		// Parts from index 2 onward are joined, each followed by a space, and FirstLetterUpper
		// trims the final one. "HOLBROOK LAMAR BEAUREGARD IV" gives family "Holbrook", given
		// "Lamar", middle "Beauregard Iv", and adds 4.
		if (4 <= namePartArr.length) {
			familyName = namePartArr[0];
			givenName = namePartArr[1];
			for (int i=2; i<namePartArr.length; i++) {
				midName = midName + namePartArr[i] + " ";
			}

			parsedName[0] = FirstLetterUpper(familyName);
			parsedName[1] = FirstLetterUpper(givenName);
			parsedName[2] = FirstLetterUpper(midName);

			num = num + 4;
		}

		// Callers can tell a one-part name from a failed split only by the count: a bare "KIPLING"
		// returns 0.
		return num;
	}
}
