package run;

public class GameDayClass{

	public String name;
	public GameStatusClass status;

	public GameDayClass(String name,GameStatusClass status){
		this.name = name;
		this.status = status;
	}

	/**
	 * One mark for a multiplier, drawn in a 20 px column: the higher, the stronger.
	 */
	public String getEffect(double n){
		if(n >= 5)return "◎";
		if(n >= 3)return "○";
		if(n > 1)return "△";
		return "・";
	}
}
