package c.l;

class n {
}
