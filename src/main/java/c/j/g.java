package c.j;

class g {
}
